/*
 * Stand-in for the EasyPhotos photo picker library: createAlbum starts a plain picker over the
 * images on the device (see AlbumBuilder).
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /**
     * Ignores the camera, GIF and engine arguments, unlike EasyPhotos.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean isShowGif, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
