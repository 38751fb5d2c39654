/*
 * Shows a confirm dialog built from dia_tips, with the message and the confirm label filled in.
 * Both buttons dismiss the dialog, and the caller learns which was chosen through an SDK
 * OnDialogClickListener. The OnDialogOkListener overload wraps its listener in one whose exit hook
 * does nothing.
 */
package com.tallaria.pdfseries.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;

/**
 * 提示框：一段提示、确定和取消
 */
public class TipsDia {

    /**
     * 点确定先回调再关闭，点取消只关闭
     */
    public static void ShowTipsDialog(Context context, int width, String msg, String okText, OnDialogOkListener okListener) {
        ShowTipsDialog(context, width, msg, okText, new OnDialogClickListener() {
            @Override
            public void OnDialogOK() {
                // A null listener is allowed; the dialog then just closes.
                if (okListener != null) {
                    okListener.onClickOk();
                }
            }

            @Override
            public void OnDialogExit() {
            }
        });
    }

    /**
     * 点确定回调 OnDialogOK，点取消回调 OnDialogExit，然后关闭
     */
    public static void ShowTipsDialog(Context context, int width, String msg, String okText, OnDialogClickListener clickListener) {
        // Inflated without a parent, so the root's XML layout params are dropped and the size
        // comes from initDia: the caller's width and a wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.dia_tips, null);
        CustmDia dia = CustmDia.initDia(context, width, ViewGroup.LayoutParams.WRAP_CONTENT, view);
        ((TextView) view.findViewById(R.id.content)).setText(msg);
        TextView sure = view.findViewById(R.id.sure);
        sure.setText(okText);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still on screen.
                if (clickListener != null) {
                    clickListener.OnDialogOK();
                }
                dia.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.OnDialogExit();
                }
                dia.dismiss();
            }
        });
        // Dismissing with the back key calls neither listener method.
        dia.show();
    }
}
