/*
 * Shows a single picture, taken from the PicInfo in the launching intent, below a title bar. The
 * path may be local or remote; GlideEngine loads it into the image view, and nothing is loaded
 * when the extra is missing.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;

import com.tallaria.pdfseries.bean.PicInfo;
import com.tallaria.pdfseries.databinding.ActivityPicPreViewBinding;
import com.tallaria.pdfseries.engine.GlideEngine;
import com.tallaria.pdfseries.utils.StatusbarUtils;

/**
 * 图片预览（本地路径或网址）
 */
public class PicPreViewActivity extends MainActivity {
    private ActivityPicPreViewBinding b;

    /**
     * The PicInfo travels as a Serializable extra under the key that init reads back.
     */
    public static void start(Activity activity, PicInfo picInfo) {
        Intent intent = new Intent(activity, PicPreViewActivity.class);
        intent.putExtra("picInfo", picInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityPicPreViewBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);
        PicInfo picInfo = (PicInfo) getIntent().getSerializableExtra("picInfo");
        if (picInfo != null) {
            GlideEngine.createGlideEngine().loadImage(context, picInfo.getPath(), b.img);
        }
    }

    @Override
    protected void onDestroy() {
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
