/*
 * Reports soft keyboard show and hide events by watching every global layout of the activity's
 * content view. Each time, it compares the window's visible height with a stored baseline. Only a
 * change larger than a quarter of the screen height counts and moves the baseline. Smaller changes
 * are ignored and leave the baseline where it was.
 */
package com.tallaria.pdfseries.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tallaria.pdfseries.interfaces.OnKeyBoardStateChangeListener;

/**
 * 监听软键盘：可见高度减少超过屏幕高度的四分之一算弹出，增加这么多算收起
 */
public class SoftHideKeyBoardUtil {
    private final View contentView;
    private final OnKeyBoardStateChangeListener listener;
    private int lastVisibleHeight;

    public static void assistActivity(Activity activity, OnKeyBoardStateChangeListener listener) {
        // The caller does not keep the instance; the registered layout listener keeps it
        // reachable.
        new SoftHideKeyBoardUtil(activity, listener);
    }

    private SoftHideKeyBoardUtil(Activity activity, OnKeyBoardStateChangeListener listener) {
        this.listener = listener;
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkVisibleHeight();
            }
        });
    }

    private void checkVisibleHeight() {
        Rect r = new Rect();
        // The visible display frame is the part of the window that system windows such as the
        // keyboard leave uncovered.
        contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        // A quarter of the full display height, for example 480 px on a 1920 px screen; it stays
        // fixed while the visible frame shrinks.
        int threshold = contentView.getResources().getDisplayMetrics().heightPixels / 4;
        // 第一次只记录高度
        if (lastVisibleHeight == 0) {
            lastVisibleHeight = visibleHeight;
            return;
        }
        // With a threshold of 480, a drop from 1800 to 1100 (700) counts as shown and becomes the
        // new baseline. A drop of 200 matches neither branch, so the next change is still measured
        // from 1800.
        if (lastVisibleHeight - visibleHeight > threshold) {
            lastVisibleHeight = visibleHeight;
            if (listener != null) listener.onShow();
        } else if (visibleHeight - lastVisibleHeight > threshold) {
            lastVisibleHeight = visibleHeight;
            if (listener != null) listener.onHide();
        }
    }
}
