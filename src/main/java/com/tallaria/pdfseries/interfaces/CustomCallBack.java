/*
 * Adapts the SDK BaseCallback to three hooks. onRequestBefore calls OnBefore and onSuccess
 * forwards to OnSuccess. Both onError and onFailure call OnFailed and drop the response, code and
 * exception, so a subclass cannot tell an error response from a failed request.
 */
package com.tallaria.pdfseries.interfaces;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求回调：把 SDK 的四个回调并成三个，错误和失败都走 OnFailed
 */
public abstract class CustomCallBack<T> extends BaseCallback<T> {

    public abstract void OnBefore();

    public abstract void OnSuccess(Response response, T t);

    public abstract void OnFailed();

    @Override
    public void onRequestBefore() {
        OnBefore();
    }

    @Override
    public void onSuccess(Response response, T t) {
        OnSuccess(response, t);
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        OnFailed();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        OnFailed();
    }
}
