/*
 * Stand-in for the X5 kernel SDK (the served one needs Tencent's servers and a native kernel): the
 * "download" reports progress 0..100, then onDownloadFinish(100) and onInstallFinish(200) to the
 * listener set by QbSdk.setTbsListener, posted on the main looper.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TbsDownloader {
    public static void startDownload(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int p = 0; p <= 100; p += 20) {
            final int progress = p;
            handler.post(() -> {
                if (QbSdk.listener != null) {
                    QbSdk.listener.onDownloadProgress(progress);
                }
            });
        }
        handler.post(() -> {
            if (QbSdk.listener != null) {
                QbSdk.listener.onDownloadFinish(100);
                QbSdk.listener.onInstallFinish(200);
            }
        });
    }
}
