/*
 * Shows a news article in a WebView. The layout is inflated and the view looked up first, and only
 * then is the URL from the launching intent loaded, so initUI must run before initData.
 */
package com.ZalveLia.FootballLiveScore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.config.Global;

//container News Detail
public class NewsDetailActivity extends Activity
{
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initUI();
        initData();

        // Sets the shared global flag each time this screen is created.
        Global.IS_APP_RUNNING = true;
    }

    private void initUI(){
        webView = (WebView)findViewById(R.id.wvNews);
    }

    private void initData(){
        Intent intent = getIntent();
        // The URL is read from a bundle stored under the "data" extra, with the key "url".
        Bundle bundle = intent.getBundleExtra("data");
        String url = bundle.getString("url");
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has finished the activity, so the slide animations replace the default
        // exit transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
