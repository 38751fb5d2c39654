/*
 * Builds a borderless loading dialog from the dialog_loading layout, shows it at once and returns
 * it, and later closes it. The caller keeps the returned Dialog and hands it to closeDialog.
 * closeDialog accepts null or an already hidden dialog, so it can be called on any exit path.
 */
package com.tallaria.pdfseries.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallaria.pdfseries.R;

/**
 * 加载框
 */
public class DialogUtils {

    /**
     * 显示加载框，msg 为提示文字
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadWhat = view.findViewById(R.id.loadWhat);
        // An empty or null msg keeps whatever text the layout already gives loadWhat.
        if (!TextUtils.isEmpty(msg)) {
            loadWhat.setText(msg);
        }
        Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(view);
        // The back key can cancel it, but a touch outside the dialog cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            // The transparent window background lets only the layout's own shape show. getWindow
            // can return null, so it is checked first.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
        return loadingDialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
