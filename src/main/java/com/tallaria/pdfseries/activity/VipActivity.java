/*
 * Runs a membership purchase screen. init fills a three-column price grid from the goods list that
 * DataSaveUtils has cached, then routes price taps, pay-type row taps and the pay button to
 * payfor. payfor checks the login switch, and pay sends the adapter's gid and the current payType
 * to the billing call. pay posts the returned map to mHandler as a SDK_PAY_FLAG message.
 * handleMessage maps the result status to a tip, and on 9000 it asks for an update that reaches
 * postSuccessListener. payType is shared state that only chooseTypeClick changes after
 * construction.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.VipPriceAdapter;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.interfaces.OnPostSuccessListener;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.CustomGridLayoutLManager;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import standin.BillingStandIn;

import java.util.List;
import java.util.Map;

public class VipActivity extends MainActivity {

    private TitleBar titleBar;
    private VipPriceAdapter vipPriceAdapter;
    private Button payBtn;
    private RelativeLayout payTypeZfb;
    private RelativeLayout payTypeWx;
    private ImageView zfbSelectState;
    private ImageView wxSelectState;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Opens the screen from any activity, with no extras on the intent.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,VipActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vip);
        StatusbarUtils.setWhiteTextTransparentStatusBar(activity);
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);
        RecyclerView recyclerView = findViewById(R.id.vipPriceRecycle);
        CustomGridLayoutLManager gridLayoutManager = new CustomGridLayoutLManager(context,3,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        vipPriceAdapter = new VipPriceAdapter(context);
        recyclerView.setAdapter(vipPriceAdapter);
        // If the cache gives null or an empty list, setList is never called and the grid gets no
        // goods from here.
        List<Gds> gdsList = DataSaveUtils.getInstance().getAllGds();
        if (gdsList!=null&&gdsList.size()!=0){
            vipPriceAdapter.setList(gdsList);
        }
        vipPriceAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // A price tap moves the highlight and also starts payment at once with the current
                // payType, so it acts like the pay button.
                vipPriceAdapter.setSelect(position);
                payfor(payType);
            }
        });

        initPayType();
        payBtn = findViewById(R.id.payBtn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payfor(payType);
            }
        });
    }
    // When the login-for-payment switch is on, the user has to be logged in first
    private void payfor(String payType){
        // isLogin is called with true. When it returns false, nothing is paid on this tap, so the
        // user has to trigger payment again after logging in.
        if (MyApp.isSwtsOpen("登录支付开关")){
            if (MyApp.isLogin(this,true))pay(payType);
        }else {
            pay(payType);
        }
    }
    private void pay(String payType){
        // Any value other than 微信, including the default 支付宝, takes the else branch.
        if (payType.equals("微信")){
            say("微信支付");
        }else {
            say("支付宝支付");
        }
        // The result goes through mHandler instead of being handled inline, so status handling
        // runs in handleMessage on the thread that created the handler.
        mHandler.obtainMessage(SDK_PAY_FLAG, BillingStandIn.pay(vipPriceAdapter.getGid(), payType)).sendToTarget();
    }
    /**
     * Starts as 支付宝. After that, only chooseTypeClick replaces it, and pay tests it against 微信
     * alone.
     */
    private String payType = "支付宝";
    private void initPayType(){
        payTypeZfb = findViewById(R.id.payTypeZfb);
        zfbSelectState = findViewById(R.id.zfbSelectState);
        payTypeZfb.setOnClickListener(chooseTypeClick);
        payTypeWx = findViewById(R.id.payTypeWx);
        wxSelectState = findViewById(R.id.wxSelectState);
        payTypeWx.setOnClickListener(chooseTypeClick);
    }
    private final View.OnClickListener chooseTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // zfb is true only for the 支付宝 row, and any other clicked view counts as 微信; this
            // holds because the listener is attached to just those two rows. For example, a tap on
            // payTypeWx sets 微信, swaps the two select icons, gives the button the c3ec22a
            // background and starts payment.
            boolean zfb = v.getId() == payTypeZfb.getId();
            payType = zfb?"支付宝":"微信";
            zfbSelectState.setImageResource(zfb?R.mipmap.pay_type_select_icon:R.mipmap.pay_type_unselect_icon);
            wxSelectState.setImageResource(zfb?R.mipmap.pay_type_unselect_icon:R.mipmap.pay_type_select_icon);
            payBtn.setBackgroundResource(zfb?R.drawable.c3e9ffb_btn_back:R.drawable.c3ec22a_btn_back);
            payfor(payType);
        }
    };

    @Override
    protected void onDestroy() {
        // The title bar's own cleanup runs before the base class teardown.
        titleBar.onDestroy();
        super.onDestroy();
    }

    private final Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    String tip = "";
                    // A null status would throw here. Codes 8000 and 6004 share one tip, and any
                    // unlisted code falls to 支付失败.
                    switch (resultInfo){
                        case "9000":
                            // Only 9000 calls getUpdate. The success tip is passed to say right
                            // away, without waiting for the update to finish.
                            getUpdate(true,postSuccessListener);
                            tip = "支付成功";
                            break;
                        case "8000":
                        case "6004":
                            tip = "正在处理中";
                            break;
                        case "4000":
                            tip = "订单支付失败";
                            break;
                        case "5000":
                            tip = "重复请求";
                            break;
                        case "6001":
                            tip = "已取消支付";
                            break;
                        case "6002":
                            tip = "网络连接出错";
                            break;
                        default:
                            tip = "支付失败";
                            break;
                    }
                    say(tip);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Runs after the post-payment getUpdate succeeds. It passes a fixed string to say and never
     * reads the bean.
     */
    private final OnPostSuccessListener<UpdateBean> postSuccessListener = new OnPostSuccessListener<UpdateBean>() {
        @Override
        public void OnSuccess(UpdateBean updateBean) {
            say("update");
        }
    };
}
