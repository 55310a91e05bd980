/*
 * Opens the page whose URL arrives in the launching intent.
 */
package com.github.evtevia.Notification.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.s4ittech.mylibrary.R;

/**
 * Shows the page the message's link1 extra names, inside this screen.
 */
public class CustomeWebView extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_webview);

        webView = (WebView) findViewById(R.id.webView);
        // Without a client set, following a link would hand the URL to another app. The default
        // WebViewClient loads it in this WebView instead.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link1"));
    }
}
