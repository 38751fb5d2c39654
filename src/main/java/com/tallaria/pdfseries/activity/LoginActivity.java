/*
 * Shows two login panels, one at a time, and carries out the phone-number login. Asking for a code
 * stores the server's code value under var_code and starts a 60-second countdown that blocks new
 * requests. The login click checks the inputs and the agreement box, then sends the phone, the
 * typed code and the stored value. After a successful login the user data is saved, the base
 * getUpdate refreshes app data behind a loading dialog, and only then does the screen report
 * success, ask the records list to refresh and close.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnPostSuccessListener;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.utils.UserMsgUtils;
import com.tallaria.pdfseries.widget.TelLogin;
import com.tallaria.pdfseries.widget.TitleBar;
import com.tallaria.pdfseries.widget.WxLogin;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfo;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends MainActivity {
    private TitleBar titleBar;
    private WxLogin wxLogin;
    private TelLogin telLogin;

    public static void start(Activity activity, boolean isLogin) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isLogin", isLogin);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
        StatusbarUtils.setWhiteTextTransparentStatusBar(activity);
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        wxLogin = findViewById(R.id.wxLogin);
        telLogin = findViewById(R.id.telLogin);

        // Both panels share one switch handler and one link handler, which tell the clicked views
        // apart by id.
        wxLogin.setChangeLoginTypeClickListener(changeLoginTypeClick);
        telLogin.setChangeLoginTypeClickListener(changeLoginTypeClick);

        wxLogin.setHtmlClickListener(htmlClick);
        telLogin.setHtmlClickListener(htmlClick);

        telLogin.setGetYzmClickListener(getYzmClick);
        telLogin.setLoginClickListener(telLoginClick);
    }

    private final View.OnClickListener telLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tel = telLogin.editTel.getText().toString();
            String yzm = telLogin.editYzm.getText().toString();
            // Read with a default of empty, so a login sent before any code was requested carries
            // an empty value.
            String code = SpUtils.getInstance().getString("var_code", "");
            // The checks run in order and stop at the first problem: empty phone, empty code, a
            // number MyApp.isTel rejects, then the unchecked agreement box.
            if (TextUtils.isEmpty(tel)) {
                say("请先输入手机号码");
            } else if (TextUtils.isEmpty(yzm)) {
                say("请先输入验证码");
            } else if (!MyApp.isTel(tel)) {
                say("请输入正确的手机号码");
            } else if (!telLogin.checkbox.isChecked()) {
                say("您还没有同意用户协议以及隐私政策");
            } else {
                HttpUtils.getInstance().userCodeLogin(tel, yzm, code, telLoginCallBack);
            }
        }
    };

    private final CustomCallBack<DataResultBean<LoginInfo>> telLoginCallBack = new CustomCallBack<DataResultBean<LoginInfo>>() {

        @Override
        public void OnBefore() {
            setLoading(true, "正在登录");
        }

        @Override
        public void OnSuccess(Response response, DataResultBean<LoginInfo> resultBean) {
            setLoading(false, null);
            if (resultBean.getIssucc()) {
                // The user data is saved with the login type tel before app data is refreshed;
                // postSuccessListener completes the flow.
                UserMsgUtils.saveAllUserBean(resultBean, "tel", null);
                getUpdate(true, postSuccessListener);
            } else {
                say(resultBean.getMsg());
            }
            // Runs after a success and after a server-side refusal alike, so a stored code value
            // serves one login attempt; a network failure goes to OnFailed and keeps it.
            SpUtils.getInstance().putString("var_code", null);
        }

        @Override
        public void OnFailed() {
            setLoading(false, null);
            say("网络请求失败");
        }
    };

    /**
     * Runs only once the post-login refresh succeeds; a failed refresh shows the base retry dialog
     * instead, and the screen stays open.
     */
    private final OnPostSuccessListener<UpdateBean> postSuccessListener = new OnPostSuccessListener<UpdateBean>() {
        @Override
        public void OnSuccess(UpdateBean updateBean) {
            say("登录成功");
            MyApp.sendBroadcast(context, "refreshConvertRecord");
            finish();
        }
    };

    private final View.OnClickListener getYzmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // During the countdown no other code is asked for.
            if (codeNum > 0) {
                return;
            }
            String tel = telLogin.editTel.getText().toString();
            HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", yzmCallBack);
        }
    };

    /**
     * Parses the raw response as JSON, reading issucc, then code or msg. Any parse error,
     * including a missing field, is only logged, and the loading dialog is already closed by then.
     */
    private final CustomCallBack<String> yzmCallBack = new CustomCallBack<String>() {
        @Override
        public void OnSuccess(Response response, String resultBean) {
            setLoading(false, null);
            try {
                JSONObject object = new JSONObject(resultBean);
                if (object.getBoolean("issucc")) {
                    String code = object.getString("code");
                    SpUtils.getInstance().putString("var_code", code);
                    // Starts at 61 because the runnable decrements before drawing: the first run
                    // shows 60S at once, and after 60 more one-second steps the count reaches zero
                    // and the button text resets.
                    codeNum = 61;
                    getCodeHandler.post(getCodeRunnable);
                } else {
                    String msg = object.getString("msg");
                    say(msg);
                }
            } catch (Exception e) {
                MyLogUtils.e("获取验证码报错");
            }
        }

        @Override
        public void OnBefore() {
            setLoading(true, "获取验证码");
        }

        @Override
        public void OnFailed() {
            setLoading(false, null);
            TipsDia.ShowTipsDialog(
                    context, MyApp.screenWidth * 4 / 5, "网络请求出问题了，是否重试", "重新请求", new OnDialogOkListener() {
                        @Override
                        public void onClickOk() {
                            // Retry re-clicks the code button, so it passes the countdown guard in
                            // getYzmClick again.
                            telLogin.getYzmBtn.performClick();
                        }
                    }
            );
        }
    };

    /**
     * Each link builds its page with MyApp.getPrivacy from the matching string resource and opens
     * it in Html1Activity under its title. Clicks from any other id do nothing.
     */
    private final View.OnClickListener htmlClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.agreement) {
                String htmlCode = MyApp.getPrivacy(
                        context, context.getResources().getString(R.string.agreement)
                );
                Html1Activity.start(activity, "《用户协议》", htmlCode);
            } else if (id == R.id.policy) {
                String htmlCode = MyApp.getPrivacy(
                        context, context.getResources().getString(R.string.policy)
                );
                Html1Activity.start(activity, "《隐私政策》", htmlCode);
            }
        }
    };

    /**
     * Shows the chosen panel and hides the other, so exactly one is visible after any click on
     * either switch button.
     */
    private final View.OnClickListener changeLoginTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.turnToTelLoginBtn) {
                wxLogin.setVisibility(View.GONE);
                telLogin.setVisibility(View.VISIBLE);
            } else if (id == R.id.turnToWxLoginBtn) {
                wxLogin.setVisibility(View.VISIBLE);
                telLogin.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Seconds left in the code countdown; zero lets a new code be requested.
     */
    private int codeNum;
    /**
     * Built while the activity is constructed on the main thread, so the runnable runs there and
     * may change the button text.
     */
    private final Handler getCodeHandler = new Handler();
    private final Runnable getCodeRunnable = new Runnable() {
        @Override
        public void run() {
            codeNum--;
            if (codeNum == 0) {
                telLogin.getYzmBtn.setText("发送验证码");
                getCodeHandler.removeCallbacks(getCodeRunnable);
            } else {
                telLogin.getYzmBtn.setText(codeNum + "S后重新发送");
                // Each run reposts itself one second later until codeNum reaches zero; not posting
                // again is what ends the chain.
                getCodeHandler.postDelayed(getCodeRunnable, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping pending runs stops the countdown from touching the button after the screen is
        // gone.
        getCodeHandler.removeCallbacks(getCodeRunnable);
        titleBar.onDestroy();
        super.onDestroy();
    }
}
