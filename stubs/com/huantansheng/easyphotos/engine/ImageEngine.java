/*
 * Stand-in for the EasyPhotos photo picker library: the image loading engine handed to createAlbum.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);
}
