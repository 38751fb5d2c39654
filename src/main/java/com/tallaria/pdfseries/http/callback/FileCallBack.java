/*
 * Saves a response body to a file under the given directory, posting download progress to the main
 * thread as it writes, then returns that file as the parsed result for onResponse.
 */
package com.tallaria.pdfseries.http.callback;

import com.tallaria.pdfseries.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 把响应内容存成 destDir/destName，边写边报告进度，完成后交回该文件。
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the directory still cannot be made, opening
            // the stream below throws and the call ends in onError.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        // FileOutputStream truncates an existing file of the same name; both streams are closed
        // even when a read or write throws.
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // An unknown length (-1) gives no progress. For a 1,000,000-byte body read 8192
                // bytes at a time, a new percent is reached about every 10,000 bytes, so roughly
                // every second chunk posts a report.
                if (total > 0) {
                    final float fraction = sum * 1f / total;
                    int percent = (int) (fraction * 100);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        OkHttpUtils.getMainHandler().post(() -> inProgress(fraction, total, id));
                    }
                }
            }
            fos.flush();
        }
        return file;
    }
}
