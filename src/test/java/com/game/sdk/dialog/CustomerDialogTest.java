/*
 * Robolectric tests for CustomerDialog, run against a real local HTTP server whose reply body each
 * test picks. setUp starts the server on a free port, points SystemService at it and fills
 * LiulianSdkCenter with a known login, role and platform. show then opens the dialog and spins the
 * main looper until the request's callback has landed. The tests check row labels, the empty and
 * error states, closing, and what tapping each row does.
 */
package com.game.sdk.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.entity.PlatFormInfo;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.RUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerDialogTest {

    private HttpServer server;
    private String body;
    private Activity activity;
    private CustomerDialog dialog;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for a free port, which is read back when BASE_URL is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/customer", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The literal body error yields status 500, which the service reports as a failure;
            // any other body is sent with status 200.
            exchange.sendResponseHeaders(body.equals("error") ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // A static field, so this address applies to every SystemService caller in the test
        // process.
        SystemService.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        LoginReturn login = new LoginReturn();
        login.setUid("uid42");
        login.setUname("player1");
        LiulianRoleInfo role = new LiulianRoleInfo();
        role.setRoleName("Hero");
        PlatFormInfo platform = new PlatFormInfo();
        platform.setAppId("app7");
        LiulianSdkCenter center = LiulianSdkCenter.getInstance();
        center.setLoginInfo(login);
        center.setRolesInfo(role);
        center.setmPlatFormInfo(platform);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void show(String body) throws Exception {
        // Single quotes are swapped for double quotes, so JSON can be written inside Java strings
        // without escapes.
        this.body = body.replace('\'', '"');
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new CustomerDialog();
        dialog.show(activity.getFragmentManager(), "customer");
        // Runs the show transaction right away, so getView is ready for the polling below.
        activity.getFragmentManager().executePendingTransactions();
        // The fetch runs on a real thread, so each pass sleeps 10 ms and then drains the main
        // looper to deliver the posted callback. The loop stops once either the no-service layout
        // or the group row is shown, or after 500 passes (about 5 s).
        for (int i = 0; i < 500 && !view("llhy_customer_no_ly").isShown() && !view("llhy_tv_add_qq_group").isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void showContacts(String qq) throws Exception {
        // Four entries of types qq, tel, qqgroup and mail; only the qq value changes between
        // tests.
        show("{'data':[{'type':'qq','name':'QQ','value':'" + qq + "'},"
                + "{'type':'tel','name':'Phone','value':'10086'},"
                + "{'type':'qqgroup','name':'Group','value':'5555'},"
                + "{'type':'mail','name':'Mail','value':'m'}]}");
    }

    private View view(String id) {
        return dialog.getView().findViewById(RUtil.getRInfo(activity, id, "id"));
    }

    private String text(String id) {
        // A hidden view reports the word hidden, so one assertion can cover several rows.
        return view(id).isShown() ? ((TextView) view(id)).getText().toString() : "hidden";
    }

    private void click(String id) {
        view(id).performClick();
        // Flushes any fragment the click showed or dismissed before the test asserts.
        activity.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void rowsShowTheNamesTheServerGave() throws Exception {
        showContacts("12345");
        // The labels come from each item's name field, not from its type.
        assertEquals("QQ Phone Group", text("llhy_tv_add_qq") + " " + text("llhy_tv_call_phone") + " " + text("llhy_tv_add_qq_group"));
        assertFalse(view("llhy_customer_no_ly").isShown());
    }

    @Test
    public void emptyListOrBadStatusShowNoCustomerService() throws Exception {
        // An empty data array and a 500 reply must both show the same no-service layout.
        for (String reply : new String[] {"{'data':[]}", "error"}) {
            show(reply);
            assertTrue(reply, view("llhy_customer_no_ly").isShown());
            assertFalse(reply, view("llhy_customer_ly").isShown());
        }
    }

    @Test
    public void closeImageDismisses() throws Exception {
        showContacts("12345");
        click("llhy_close_img");
        assertNull(activity.getFragmentManager().findFragmentByTag("customer"));
    }

    @Test
    public void numericQqIsCopied() throws Exception {
        // A qq value made only of digits is copied to the clipboard with a toast and opens no chat
        // page.
        showContacts("12345");
        click("llhy_tv_add_qq");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服qq已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("keFuDialog"));
    }

    @Test
    public void otherQqOpensChatPageWithOrWithoutRole() throws Exception {
        showContacts("kefu-link");
        // The first pass keeps the role from setUp and the second clears it. Each time the URL
        // must carry the uid, the user name and the app id, but the role name only on the first
        // pass.
        for (int i = 0; i < 2; i++) {
            click("llhy_tv_add_qq");
            KeFuDialog page = (KeFuDialog) activity.getFragmentManager().findFragmentByTag("keFuDialog");
            String url = shadowOf((WebView) page.getView()).getLastLoadedUrl();
            // %7B is the URL-encoded opening brace, so the params value begins a JSON object.
            assertTrue(url, url.contains("partnerid=uid42&params=%7B") && url.contains("player1") && url.contains("app7"));
            assertEquals(i == 0, url.contains("Hero"));
            page.dismiss();
            // Changes the shared singleton for the second pass.
            LiulianSdkCenter.getInstance().setRolesInfo(null);
        }
    }

    @Test
    public void phoneRowDialsOrToasts() throws Exception {
        showContacts("12345");
        click("llhy_tv_call_phone");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // checkActivities(true) makes a later start fail when no activity resolves the intent, so
        // the second tap must take the toast branch.
        shadowOf(activity.getApplication()).checkActivities(true);
        click("llhy_tv_call_phone");
        assertEquals("该设备暂不支持电话功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupRowOpensCardForNumericGroupElseItsUrl() throws Exception {
        showContacts("12345");
        click("llhy_tv_add_qq_group");
        // A numeric group value, here 5555, goes into an mqqapi card link as its uin.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=5555&"));
        // Reopens the dialog with a group value that is a URL, which must be opened as given.
        show("{'data':[{'type':'qqgroup','name':'Group','value':'https://group.example/'}]}");
        click("llhy_tv_add_qq_group");
        assertEquals("https://group.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // With no handler available, the same tap must fall back to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click("llhy_tv_add_qq_group");
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }
}
