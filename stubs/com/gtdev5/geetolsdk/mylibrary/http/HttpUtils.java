/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend calls. Each one POSTs a form (the device id and the call's fields) to the server
 * named by the system property "pdfseries.server" on OkHttp's thread, and hands every callback
 * to the main looper: onRequestBefore, then onSuccess, onError (HTTP error or unreadable body) or
 * onFailure (no server set, or the request failed).
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public <T> void postRegister(BaseCallback<T> callback) {
        post("/sdk/register", callback);
    }

    /** The app data (UpdateBean), kept by DataSaveUtils when the answer succeeds. */
    public <T> void postUpdate(BaseCallback<T> callback) {
        post("/sdk/update", callback);
    }

    /** Fetches the OSS parameters and keeps the answer's data under SpUtils "ali_oss_param". */
    public <T> void getAliOss(BaseCallback<T> callback) {
        post("/sdk/alioss", callback);
    }

    public <T> void getVarCode(String tel, String tpl, String extra, BaseCallback<T> callback) {
        post("/sdk/varcode", callback, "tel", tel, "tpl", tpl, "extra", extra);
    }

    public <T> void userCodeLogin(String tel, String code, String token, BaseCallback<T> callback) {
        post("/sdk/codelogin", callback, "tel", tel, "code", code, "token", token);
    }

    public <T> void postAddService(String title, String content, String type, String picUrls, BaseCallback<T> callback) {
        post("/sdk/service/add", callback, "title", title, "describe", content, "type", type, "img", picUrls);
    }

    public <T> void postGetServices(BaseCallback<T> callback) {
        post("/sdk/service/list", callback);
    }

    public <T> void postGetServicesDetails(int id, BaseCallback<T> callback) {
        post("/sdk/service/details", callback, "id", String.valueOf(id));
    }

    public <T> void postAddRepley(int id, String text, String picUrls, BaseCallback<T> callback) {
        post("/sdk/service/reply", callback, "id", String.valueOf(id), "describe", text, "img", picUrls);
    }

    public <T> void postEndService(int id, BaseCallback<T> callback) {
        post("/sdk/service/end", callback, "id", String.valueOf(id));
    }

    public <T> void postNews(BaseCallback<T> callback) {
        post("/sdk/news", callback);
    }

    /** fields: name, value, name, value ... (a null value is sent empty). */
    private <T> void post(String path, BaseCallback<T> callback, String... fields) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onRequestBefore);
        String server = System.getProperty("pdfseries.server");
        if (server == null) {
            main.post(() -> callback.onFailure(null, new IOException("pdfseries.server is not set")));
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("device", orEmpty(DeviceUtils.getSpDeviceId()));
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], orEmpty(fields[i + 1]));
        }
        Request request = new Request.Builder().url(server + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(call.request(), e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        main.post(() -> callback.onError(response, response.code(), new IOException(body)));
                        return;
                    }
                    T bean = callback.mType == String.class ? (T) body : gson.fromJson(body, callback.mType);
                    if (path.equals("/sdk/update")) {
                        UpdateBean update = gson.fromJson(body, UpdateBean.class);
                        if (update.getIssucc()) {
                            DataSaveUtils.getInstance().saveAppData(update);
                        }
                    }
                    if (path.equals("/sdk/alioss")) {
                        JsonObject answer = gson.fromJson(body, JsonObject.class);
                        if (answer.has("data")) {
                            SpUtils.getInstance().putString("ali_oss_param", answer.get("data").toString());
                        }
                    }
                    main.post(() -> callback.onSuccess(response, bean));
                } catch (Exception e) {
                    main.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
