/*
 * Builds a GET RequestCall by appending the collected params to the url's query string; the url
 * must be an absolute http or https address, because HttpUrl.get throws otherwise.
 */
package com.tallaria.pdfseries.http.builder;

import com.tallaria.pdfseries.http.RequestCall;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求：参数拼在地址的查询串里。
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // Params are appended in insertion order and encoded by addQueryParameter; any query
        // parameters already in url are kept.
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .headers(Headers.of(headers))
                .tag(tag)
                .get()
                .build();
        return new RequestCall(request, id);
    }
}
