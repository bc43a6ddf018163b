/*
 * Fetches the customer-service contact list over HTTP on a new background thread and hands the
 * result to the callback on the main thread. The reply must be a JSON object, and each item in its
 * data array becomes one Customer.
 */
package com.game.sdk.net.service;

import android.os.Handler;
import android.os.Looper;

import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.CustomerReturn;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemService {

    /**
     * Public and mutable, so the base address can be swapped, as the test does to point it at a
     * local server.
     */
    public static String BASE_URL = "http://sdk.example";

    public void getCustomerFormServer(final HttpCallBack<CustomerReturn> callBack) {
        // Bound to the main looper, so both callbacks run on the UI thread whichever thread calls
        // this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + "/customer").openConnection();
                // Any status other than 200 goes to fail, with a message such as HTTP 500.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                // The \A delimiter reads the whole body as one token; an empty body makes next
                // throw, which ends in fail.
                JSONObject json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                CustomerReturn cr = new CustomerReturn();
                JSONArray data = json.optJSONArray("data");
                // A missing or non-array data field leaves the list empty and still counts as
                // success.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    cr.getData().add(new CustomerReturn.Customer(item.optString("type"), item.optString("name"), item.optString("value")));
                }
                handler.post(() -> callBack.success(cr));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text null.
                handler.post(() -> callBack.fail(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
