/*
 * Declares the single image-loading call, which GlideEngine implements for the app's own screens.
 */
package com.tallaria.pdfseries.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载：path 可以是本地路径或网络地址。
 */
public interface ImageEngine {
    void loadImage(Context context, String path, ImageView imageView);
}
