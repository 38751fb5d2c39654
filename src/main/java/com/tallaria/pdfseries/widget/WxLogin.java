/*
 * A WeChat login panel inflated from sub_wx_login. It only offers setters that attach click
 * handlers by view id: one for switching to phone login and one shared by the agreement and policy
 * links.
 */
package com.tallaria.pdfseries.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tallaria.pdfseries.R;

/**
 * 微信登录面板
 */
public class WxLogin extends LinearLayout {

    public WxLogin(Context context) {
        this(context, null);
    }

    public WxLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.sub_wx_login, this, true);
    }

    //切换到手机号登录
    public void setChangeLoginTypeClickListener(OnClickListener listener) {
        // The view is looked up on every call. The id must exist in sub_wx_login, or findViewById
        // returns null and the call throws.
        findViewById(R.id.turnToTelLoginBtn).setOnClickListener(listener);
    }

    //用户协议、隐私政策
    public void setHtmlClickListener(OnClickListener listener) {
        findViewById(R.id.agreement).setOnClickListener(listener);
        findViewById(R.id.policy).setOnClickListener(listener);
    }
}
