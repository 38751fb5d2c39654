/*
 * Downloads a URL into dirPath/fileName through OkHttpUtils and reports to a GTDownloadUtils
 * listener: failure, whole-percent progress, or the finished File. Text that does not parse as a
 * URL fails at once and never starts a request.
 */
package com.tallaria.pdfseries.utils;

import com.tallaria.pdfseries.http.OkHttpUtils;
import com.tallaria.pdfseries.http.callback.FileCallBack;
import com.gtdev5.geetolsdk.mylibrary.util.GTDownloadUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * 文件下载（更新安装包），经应用的 OkHttpUtils，回调在主线程
 */
public class MyHttpsUtils {

    /**
     * 下载 url 到 dirPath + fileName，进度为百分比
     */
    public static void download(String url, String dirPath, String fileName, GTDownloadUtils.OnDownloadListener listener) {
        // HttpUrl.parse returns null for text that is not an http or https URL, so the listener
        // hears onDownloadFailed before any request is made.
        if (HttpUrl.parse(url) == null) {
            listener.onDownloadFailed();
            return;
        }
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dirPath, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogUtils.e("下载失败：" + e.getMessage());
                listener.onDownloadFailed();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Scales the fraction to a whole percent and truncates it: 0.456 becomes 45, and
                // 0.999 becomes 99.
                listener.onDownloading((int) (progress * 100));
            }

            @Override
            public void onResponse(File response, int id) {
                listener.onDownloadSuccess(response);
            }
        });
    }
}
