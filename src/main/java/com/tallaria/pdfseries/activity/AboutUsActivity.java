/*
 * Shows an about screen with the app's version label and a vertical list whose row clicks open
 * either the user agreement or the privacy policy. Each document's text comes from
 * MyApp.getPrivacy, keyed by a string resource, and is handed with a title to Html1Activity for
 * display. The title bar is given this activity in init and released in onDestroy before the base
 * class tears down.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.AboutUsListAdapter;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.CustomLinearLayoutManager;
import com.tallaria.pdfseries.widget.TitleBar;

//关于我们
public class AboutUsActivity extends MainActivity {
    private TitleBar titleBar;
    private AboutUsListAdapter listAdapter;
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about_us);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        TextView version = findViewById(R.id.version);
        String versionName = MyApp.getVersionName(context);
        // The label is built first but shown only when the version name is non-empty.
        String text = "版本号：" + versionName;
        // An empty version name shows the fallback text instead of the version label.
        version.setText(TextUtils.isEmpty(versionName) ? "未获取到版本号" : text);

        RecyclerView htmlRecycle = findViewById(R.id.htmlRecycle);
        htmlRecycle.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false, false));
        htmlRecycle.setAdapter(listAdapter = new AboutUsListAdapter());
        listAdapter.setItemClickListener(listClick);
    }

    @Override
    protected void onDestroy() {
        // The title bar is released before super.onDestroy, while this activity still exists.
        titleBar.onDestroy();
        super.onDestroy();
    }

    private final OnItemClickListener listClick = new OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // Only row 0 maps to the user agreement; every other position, for example 1 or 2,
            // opens the privacy policy.
            if (position == 0) {
                String agreementStr = MyApp.getPrivacy(context, context.getResources().getString(R.string.agreement));
                Html1Activity.start(activity, "《用户协议》", agreementStr);
            } else {
                String policyStr = MyApp.getPrivacy(context, context.getResources().getString(R.string.policy));
                Html1Activity.start(activity, "《隐私政策》", policyStr);
            }
        }
    };
}
