/*
 * PDF-to-image callbacks: progress updates, a failure message, or the rendered bitmaps.
 */
package com.tallaria.pdfseries.interfaces;

import android.graphics.Bitmap;

/**
 * pdf转图片，进度为百分比
 */
public interface OnPdfToPicListener {
    void onPro(float progress);

    void onFail(String message);

    void onSuccess(Bitmap[] bitmaps);
}
