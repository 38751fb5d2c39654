/*
 * Lazily created singleton that loads a picture into an ImageView through Glide. Unlike the picker
 * engine, it first passes the path through OkHttpUtils.serverUrl, so Glide fetches whatever that
 * method returns.
 */
package com.tallaria.pdfseries.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tallaria.pdfseries.http.OkHttpUtils;

/**
 * 用 Glide 加载图片。
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(OkHttpUtils.serverUrl(path)).into(imageView);
    }
}
