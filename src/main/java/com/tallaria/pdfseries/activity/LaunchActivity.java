/*
 * Runs the start-up sequence. Once the layout is set, init makes the two stored device ids agree,
 * then either registers the device with the server or goes straight to fetching app data.
 * Registration moves on to that fetch whether the server accepts it or not. A network failure
 * instead shows a retry dialog that repeats the same step. When the fetch succeeds, the data is
 * saved and home opens with an update check; when the server reports failure, user data is cleared
 * and a second update request opens home without the check, and this screen finishes in both
 * cases.
 */
package com.tallaria.pdfseries.activity;

import android.text.TextUtils;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnPostSuccessListener;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.utils.UserMsgUtils;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Extends the shared base, so onCreate calls initLayout before init, and say, getUpdate and the
 * shared dialogs come from there.
 */
public class LaunchActivity extends MainActivity {
    private TitleBar titleBar;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_launch);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.isOnlyUseStateBar(activity);

        bindDevice();
    }

    /**
     * Keeps the id in two stores: the preferences copy from getSpDeviceId and the one from
     * readDeviceID. If both are empty, a new id is made and written to both. If only one holds a
     * value, it is copied to the other. If both hold values, nothing changes, even when they
     * differ.
     */
    public void bindDevice() {
        if (TextUtils.isEmpty(DeviceUtils.getSpDeviceId())
                && TextUtils.isEmpty(DeviceUtils.readDeviceID(getApplication()))) {
            // The IMEI is tried first, and a UUID is used when it comes back empty, so a fresh id
            // is never empty.
            String deviceId = DeviceUtils.getIMEI(getApplication());
            if (TextUtils.isEmpty(deviceId) || deviceId.equals("")) {
                deviceId = DeviceUtils.getUUID();
            }
            DeviceUtils.saveDeviceID(deviceId, activity);
            DeviceUtils.putSpDeviceId(deviceId);
        } else if (TextUtils.isEmpty(DeviceUtils.getSpDeviceId()) && !TextUtils.isEmpty(DeviceUtils.readDeviceID(getApplication()))) {
            DeviceUtils.putSpDeviceId(DeviceUtils.readDeviceID(getApplication()));
        } else if (!TextUtils.isEmpty(DeviceUtils.getSpDeviceId())
                && TextUtils.isEmpty(DeviceUtils.readDeviceID(getApplication()))) {
            DeviceUtils.saveDeviceID(DeviceUtils.getSpDeviceId(), getApplication());
        }

        // Defaults to true, so a fresh install registers first; it is only cleared once the server
        // accepts a registration.
        boolean isFirstRegister = SpUtils.getInstance().getBoolean("tallaria_first_register", true);
        if(isFirstRegister){
            registerId();
        } else {
            getUpdateInfo();
        }
    }

    public void registerId() {
        HttpUtils.getInstance().postRegister(new CustomCallBack<ResultBean>() {
            @Override
            public void OnBefore() {
            }

            @Override
            public void OnSuccess(Response response, ResultBean resultBean) {
                if (resultBean.isIssucc()) {
                    SpUtils.getInstance().putBoolean("tallaria_first_register", false);
                    getUpdateInfo();
                } else {
                    // The flag stays set, so registration runs again on the next launch; the app
                    // goes on meanwhile.
                    ToastUtils.showShortToast(resultBean.getMsg());
                    getUpdateInfo();
                }
            }

            @Override
            public void OnFailed() {
                // A network failure stops the flow here until the user taps retry, which runs
                // registerId again with a new callback. The dialog is four fifths of the screen
                // width, for example 864 pixels on a 1080-wide screen.
                TipsDia.ShowTipsDialog(
                        context, MyApp.screenWidth * 4 / 5, "网络请求出问题了，是否重试", "重新请求", new OnDialogOkListener() {
                            @Override
                            public void onClickOk() {
                                registerId();
                            }
                        }
                );
            }
        });
    }

    public void getUpdateInfo() {
        // With no network no request is made; a dialog offers to try again.
        if (Utils.isNetworkAvailable(this)) {
            HttpUtils.getInstance().postUpdate(new CustomCallBack<UpdateBean>() {
                @Override
                public void OnSuccess(Response response, UpdateBean updateBean) {
                    // Starts on every successful response, before the success flag is read, and
                    // runs on its own thread apart from the move to home.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getAliOssData();
                        }
                    }).start();

                    if (updateBean.getIssucc()) {
                        // The saved app data comes from this response, and home is told to check
                        // for updates.
                        DataSaveUtils.getInstance().saveAppData(updateBean);
                        goToHome(true);
                    } else {
                        say(updateBean.getMsg());
                        // Stored user data is dropped, and the base getUpdate repeats the request
                        // without a loading dialog; its listener then opens home without the
                        // update check.
                        UserMsgUtils.clearAllUserBean();
                        getUpdate(false, postSuccessListener);
                    }
                }

                @Override
                public void OnFailed() {
                    TipsDia.ShowTipsDialog(
                            context, MyApp.screenWidth * 4 / 5, "网络请求出问题了，是否重试", "重新请求", new OnDialogOkListener() {
                                @Override
                                public void onClickOk() {
                                    getUpdateInfo();
                                }
                            }
                    );
                }

                @Override
                public void OnBefore() {
                }
            });
        } else {
            TipsDia.ShowTipsDialog(
                    context, MyApp.screenWidth * 4 / 5, "网络不可用，是否重试", "重新请求", new OnDialogOkListener() {
                        @Override
                        public void onClickOk() {
                            getUpdateInfo();
                        }
                    }
            );
        }
    }

    /**
     * Called by the base getUpdate once its request succeeds, whatever the bean's flag says.
     */
    private final OnPostSuccessListener<UpdateBean> postSuccessListener = new OnPostSuccessListener<UpdateBean>() {
        @Override
        public void OnSuccess(UpdateBean updateBean) {
            goToHome(false);
        }
    };

    /**
     * 阿里账户
     */
    private void getAliOssData() {
        // Only asks the server when nothing is stored under ali_oss_param, and the literal text
        // "null" also counts as nothing, so any other saved value skips the request.
        String ali_oss_param = SpUtils.getInstance().getString("ali_oss_param");

        if (TextUtils.isEmpty(ali_oss_param) || ali_oss_param.equals("null")) {
            HttpUtils.getInstance().getAliOss(new BaseCallback<ResultBean>() {
                @Override
                public void onSuccess(Response response, ResultBean bean) {
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                }

                @Override
                public void onRequestBefore() {
                }
            });
        }
    }

    private void goToHome(boolean isNeedCheckForUpdate) {
        // Finishing right after the start takes the launch screen off the back stack, so pressing
        // back on home does not return here.
        HomeActivity.start(activity, isNeedCheckForUpdate, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // titleBar is assigned in init, which onCreate always runs, so it is set by the time the
        // screen is destroyed.
        titleBar.onDestroy();
        super.onDestroy();
    }
}
