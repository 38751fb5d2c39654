/*
 * Dialog factory: initDia builds a title-less dialog around a given view, with a transparent
 * window background and the requested window size, and leaves showing it to the caller.
 */
package com.tallaria.pdfseries.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义内容的弹窗，背景透明，宽高由调用者给出（像素或 WRAP_CONTENT / MATCH_PARENT）
 */
public class CustmDia extends Dialog {

    public CustmDia(Context context) {
        super(context);
    }

    public static CustmDia initDia(Context context, int width, int height, View view) {
        CustmDia dia = new CustmDia(context);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(view);
        Window window = dia.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // These sizes apply to the window itself and override whatever the inflated view's
            // root asked for.
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
        return dia;
    }
}
