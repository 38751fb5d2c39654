package com.tallaria.pdfseries.utils;

import android.text.TextUtils;

import com.gtdev5.geetolsdk.mylibrary.util.GTDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（更新安装包）。回调都在下载线程上，界面操作要自己切回主线程
 */
public class MyHttpsUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 下载 url 到 dirPath + fileName，进度为百分比
     */
    public static void download(String url, String dirPath, String fileName, GTDownloadUtils.OnDownloadListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onDownloadFailed();
            return;
        }
        // 设置了 pdfseries.server 时，非本机地址改发到该服务（路径和参数不变）
        String server = System.getProperty("pdfseries.server");
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (base != null && !"127.0.0.1".equals(httpUrl.host()) && !"localhost".equals(httpUrl.host())) {
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request request = new Request.Builder().url(httpUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                        fos.flush();
                    }
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    MyLogUtils.e("下载失败：" + e.getMessage());
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
