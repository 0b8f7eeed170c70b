/*
 * Shows the privacy_policy string resource as HTML in a WebView that fills the screen; the page
 * comes from the string itself, not from a network address.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.dalsatra.gardenphotoframe.R;

/**
 * Shows the app's privacy policy.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadData(getString(R.string.privacy_policy), "text/html", "UTF-8");
    }
}
