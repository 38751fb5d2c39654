/*
 * Shows a title and an HTML string passed in the intent, such as the agreement and privacy pages,
 * in a WebView under the title bar.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;

import com.tallaria.pdfseries.databinding.ActivityHtml1Binding;
import com.tallaria.pdfseries.utils.StatusbarUtils;

/**
 * 显示一段 html（用户协议、隐私政策）
 */
public class Html1Activity extends MainActivity {
    private ActivityHtml1Binding b;

    public static void start(Activity activity, String title, String html) {
        Intent intent = new Intent(activity, Html1Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityHtml1Binding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);
        b.titleBar.setTitleName(getIntent().getStringExtra("title"));
        // loadDataWithBaseURL takes the markup as-is, unlike loadData, which needs '#' and '%'
        // encoded. With a null base URL, relative links and resources have nothing to resolve
        // against.
        b.webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
