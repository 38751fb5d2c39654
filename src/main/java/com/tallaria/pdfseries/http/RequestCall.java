/*
 * Runs one built request asynchronously and delivers its outcome to a Callback on the main thread.
 * execute wraps any request body in ProgressBody, so upload progress reaches callback.inProgress,
 * then enqueues the request on the shared client. On the network thread,
 * callback.parseNetworkResponse turns a successful response into a result; onResponse or onError
 * is then posted. Cancellation, non-2xx codes and parse exceptions all end in onError.
 */
package com.tallaria.pdfseries.http;

import com.tallaria.pdfseries.http.callback.Callback;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一次建好的请求；execute 在 OkHttp 的线程里执行，解析后把结果、错误和进度都交到主线程。
 */
public class RequestCall {
    private final Request request;
    /**
     * A number chosen by the caller and passed back unchanged in every callback, so one callback
     * can tell calls apart.
     */
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        Request req = request;
        // GET requests have no body, so only requests that carry one get progress reporting.
        if (req.body() != null) {
            req = req.newBuilder().method(req.method(), new ProgressBody(req.body(), callback)).build();
        }
        OkHttpUtils.getClient().newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call canceled after its response arrived is turned into an error instead
                    // of being parsed.
                    if (call.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    // isSuccessful covers codes 200 to 299; any other code, e.g. 404, reaches
                    // onError as an IOException carrying the code.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    post(() -> callback.onError(call, e, id));
                } finally {
                    // The body is closed whether parsing succeeded or threw, and only after
                    // parseNetworkResponse has finished reading it.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        OkHttpUtils.getMainHandler().post(runnable);
    }

    // 上传进度：按写出的字节数报告 0..1 的比例，每多 1% 报一次
    private class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;

        ProgressBody(RequestBody body, Callback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength is -1 when unknown, which turns off reporting below.
            final long total = contentLength();
            // Each writeTo call gets a new counting sink, so a repeated write starts its counters
            // from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) {
                        final float fraction = written * 1f / total;
                        int percent = (int) (fraction * 100);
                        // Reports only when the whole percent changes: a 200-byte body written one
                        // byte at a time reports 0% on the first byte and a new percent every
                        // second byte after that, about 101 reports instead of 200.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(() -> callback.inProgress(fraction, total, id));
                        }
                    }
                }
            });
            body.writeTo(counting);
            // Okio.buffer holds bytes until flushed; without this flush the tail of the body would
            // never reach the real sink.
            counting.flush();
        }
    }
}
