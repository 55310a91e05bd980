package com.ZalveLia.FootballLiveScore.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.ZalveLia.FootballLiveScore.R;

/**
 * The privacy page: a WebView showing the privacy_policy_url address. MainActivity opens it only
 * when a connection is available.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView wvPrivacyPolicy = (WebView) findViewById(R.id.wvPrivacyPolicy);
        wvPrivacyPolicy.loadUrl(getString(R.string.privacy_policy_url));
    }
}
