/*
 * Paired callbacks; a listener receives onShow or onHide as the keyboard's visibility changes.
 */
package com.tallaria.pdfseries.interfaces;

/**
 * 软键盘弹出、收起
 */
public interface OnKeyBoardStateChangeListener {
    void onShow();

    void onHide();
}
