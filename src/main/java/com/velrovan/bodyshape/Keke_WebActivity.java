package com.velrovan.bodyshape;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the privacy policy. Main finishes when it opens this screen, so back brings Main back.
 */
public class Keke_WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.privacy_link));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Keke_MainActivity.class));
        finish();
    }
}
