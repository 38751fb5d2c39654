/*
 * A phone-number and verification-code login panel that inflates sub_tel_login into itself. The
 * two input fields, the code button and the agreement checkbox are public so the host can read and
 * drive them. The login button and the agreement and policy links are private and reachable only
 * through the setter methods. The host must call those setters to attach its click handlers.
 */
package com.tallaria.pdfseries.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallaria.pdfseries.R;

/**
 * 手机号验证码登录面板
 */
public class TelLogin extends LinearLayout {
    public EditText editTel;
    public EditText editYzm;
    public TextView getYzmBtn;
    public CheckBox checkbox;
    private final Button loginBtn;
    private final TextView agreement;
    private final TextView policy;

    public TelLogin(Context context) {
        this(context, null);
    }

    public TelLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this panel and the
        // lookups below search them. Every id must exist in the layout, or the matching field is
        // null.
        LayoutInflater.from(context).inflate(R.layout.sub_tel_login, this, true);
        editTel = findViewById(R.id.editTel);
        editYzm = findViewById(R.id.editYzm);
        getYzmBtn = findViewById(R.id.getYzmBtn);
        checkbox = findViewById(R.id.checkbox);
        loginBtn = findViewById(R.id.loginBtn);
        agreement = findViewById(R.id.agreement);
        policy = findViewById(R.id.policy);
    }

    //切换到微信登录
    public void setChangeLoginTypeClickListener(OnClickListener listener) {
        // The switch button is looked up on each call and not kept in a field.
        findViewById(R.id.turnToWxLoginBtn).setOnClickListener(listener);
    }

    //用户协议、隐私政策
    public void setHtmlClickListener(OnClickListener listener) {
        // One listener serves both links, so it must tell them apart by the clicked view's id.
        agreement.setOnClickListener(listener);
        policy.setOnClickListener(listener);
    }

    public void setGetYzmClickListener(OnClickListener listener) {
        getYzmBtn.setOnClickListener(listener);
    }

    public void setLoginClickListener(OnClickListener listener) {
        loginBtn.setOnClickListener(listener);
    }
}
