/*
 * Adapts Glide to the photo picker's ImageEngine as a lazily created singleton; loadPhoto hands
 * the path straight to Glide without the server URL rewriting that GlideEngine applies.
 */
package com.tallaria.pdfseries.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 相册选择器用的图片加载引擎（Glide）。
 */
public class EasyPhotoGlideEngine implements com.huantansheng.easyphotos.engine.ImageEngine {
    private static EasyPhotoGlideEngine instance;

    private EasyPhotoGlideEngine() {
    }

    /**
     * synchronized, so first calls from several threads still share one instance.
     */
    public static synchronized EasyPhotoGlideEngine getInstance() {
        if (instance == null) {
            instance = new EasyPhotoGlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
