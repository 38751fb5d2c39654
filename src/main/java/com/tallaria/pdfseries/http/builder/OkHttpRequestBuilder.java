/*
 * Holds what the GET and POST builders share, and lets the setters chain. Each setter returns
 * self(), cast to the concrete subclass type, so a chain such as post().url(u).addFile(...)
 * compiles.
 */
package com.tallaria.pdfseries.http.builder;

import com.tallaria.pdfseries.http.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 和 POST 共用的部分：地址、标签、参数、请求头。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected int id;
    /**
     * Both maps keep insertion order; a repeated key replaces its value but keeps its first
     * position, so each param or header name appears only once.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public abstract RequestCall build();
}
