package com.valdanix.yyhouse.ui.activity.adver;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;

/**
 * Shows the page of the "url" extra. Screens inside the app pass isTop 1 and get back to
 * themselves; the splash and the ad close behind it, so without isTop leaving goes on to
 * MainActivity.
 */
public class WebViewActivity extends BaseActivity {
    private boolean isTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        isTop = getIntent().getIntExtra("isTop", 0) == 1;
        findViewById(R.id.title_bar_back_btn).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void finish() {
        if (!isTop) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
