/*
 * Shows the URL given at construction in a WebView inside an SDK dialog, with JavaScript turned
 * on.
 */
package com.game.sdk.dialog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.RUtil;

public class KeFuDialog extends BaseDialogFragment {

    private String url;

    public KeFuDialog(String url){
        this.url = url;
    }

    @Override
    public void initView(View view) {
        WebView webView = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_kefu_webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_kefu";
    }
}
