/*
 * Stand-in for the X5 kernel SDK (the served one needs Tencent's servers and a native kernel):
 * there is no kernel to load, so initialisation always reports success on the main looper.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class QbSdk {
    static TbsListener listener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void setTbsListener(TbsListener tbsListener) {
        listener = tbsListener;
    }

    /**
     * Empty here, unlike QbSdk.reset, which clears the X5 kernel.
     */
    public static void reset(Context context) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        });
    }

    /**
     * Empty here, unlike QbSdk, which applies these settings.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
