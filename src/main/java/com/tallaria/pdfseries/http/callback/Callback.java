/*
 * Contract used by RequestCall. parseNetworkResponse runs on the network thread and may throw,
 * which RequestCall turns into onError; the other three methods run on the main thread. inProgress
 * does nothing unless it is overridden.
 */
package com.tallaria.pdfseries.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse 在网络线程里把响应变成结果；onError/onResponse/inProgress 都在主线程调用。
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * 上传或下载的进度，progress 为 0 到 1 的比例。
     */
    public void inProgress(float progress, long total, int id) {
    }
}
