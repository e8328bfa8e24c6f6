/*
 * Shows one web page, named by the "url" extra, in a WebView with JavaScript on, and closes at
 * once when that extra is missing or empty.
 */
package com.zenvovan.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.BaseActivity;

import com.zenvovan.R;

public final class WebActivity extends BaseActivity {
    @Override
    public void initView() {
        String url = getIntent().getStringExtra("url");

        // A null or empty url ends the activity before the WebView is touched.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            WebSettings webSettings = ((WebView) findViewById(R.id.webView)).getSettings();
            webSettings.setJavaScriptEnabled(true);
            ((WebView) findViewById(R.id.webView)).loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // NEW_TASK lets start be called from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
