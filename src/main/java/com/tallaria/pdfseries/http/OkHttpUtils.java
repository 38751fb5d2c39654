/*
 * Entry point for the app's HTTP calls: get() and post() hand out builders whose build() yields a
 * RequestCall. All calls share one lazily created OkHttpClient and one main-thread Handler. Every
 * outgoing request passes an interceptor that may replace scheme, host and port with those of the
 * server named in the pdfseries.server system property. serverUrl applies the same rewrite for
 * loaders that bypass this client.
 */
package com.tallaria.pdfseries.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tallaria.pdfseries.http.builder.GetBuilder;
import com.tallaria.pdfseries.http.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用自己的网络请求入口：get()/post() 建请求，build().execute(callback) 发出，回调都在主线程。
 * 设置了系统属性 pdfseries.server 时，发往非本机地址的请求都改发到该地址（保留路径和参数）。
 */
public class OkHttpUtils {
    private static final String SERVER_PROPERTY = "pdfseries.server";

    private static OkHttpClient client;
    private static Handler mainHandler;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Synchronized so that concurrent first calls build only one client; every later call returns
     * that same instance.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // The property is read inside the interceptor on each request, so setting or clearing
            // it takes effect without rebuilding the client.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                    .build();
        }
        return client;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 网络地址按服务设置改写后的地址（本地路径和未设置时原样返回），给不经过本客户端的加载用（如 Glide）。
     */
    public static String serverUrl(String path) {
        // Null or unparseable input, such as a local file path, comes back unchanged.
        HttpUrl url = path == null ? null : HttpUrl.parse(path);
        return url == null ? path : redirect(url).toString();
    }

    private static Request redirect(Request request) {
        HttpUrl url = redirect(request.url());
        // The same url instance coming back means no rewrite, so the original request is reused
        // instead of copied.
        return url == request.url() ? request : request.newBuilder().url(url).build();
    }

    // 服务地址改写：只改 scheme/host/port，路径和参数不变
    private static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        // Loopback hosts, and a property that is unset or unparseable, leave the url as it is.
        if (base == null || "127.0.0.1".equals(url.host()) || "localhost".equals(url.host())) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
