/*
 * A single callback, run when the tip dialog's confirm button is pressed.
 */
package com.tallaria.pdfseries.interfaces;

/**
 * 提示框确定按钮
 */
public interface OnDialogOkListener {
    void onClickOk();
}
