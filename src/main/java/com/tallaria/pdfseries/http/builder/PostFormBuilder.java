/*
 * Builds a POST RequestCall. With no files the params become a URL-encoded form; otherwise they
 * form a multipart/form-data body holding the params, followed by one part per added file. Files
 * are kept in a list, so unlike params and headers the same key can be added more than once.
 */
package com.tallaria.pdfseries.http.builder;

import com.tallaria.pdfseries.http.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单：有文件时用 multipart/form-data，否则用普通表单。
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String key, String fileName, File file) {
        files.add(new FileInput(key, fileName, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // An empty params map still yields a POST, with an empty form body.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Params always come before the file parts, whatever the order of the addParams and
            // addFile calls.
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (FileInput input : files) {
                // Every file is sent as application/octet-stream; the file is read when the body
                // is written, not here, so it must still exist when the call runs.
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), input.file);
                multipart.addFormDataPart(input.key, input.fileName, fileBody);
            }
            body = multipart.build();
        }
        // Request.Builder.url(String) throws on a null url or one that is not http or https.
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .tag(tag)
                .post(body)
                .build();
        return new RequestCall(request, id);
    }

    private static class FileInput {
        final String key;
        final String fileName;
        final File file;

        FileInput(String key, String fileName, File file) {
            this.key = key;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
