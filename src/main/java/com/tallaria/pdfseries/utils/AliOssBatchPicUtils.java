/*
 * Uploads local files to Alibaba Cloud OSS on background threads and posts every result to the
 * main thread. One shared instance keeps the application context and a main-looper Handler. Each
 * upload reads the OSS settings from Utils.getAliOssParam() at call time and builds a fresh client
 * from them, so changed settings apply to the next upload. uploadFile sends one file with
 * progress; uploadBatchFile sends a list one file after another and reports once at the end.
 */
package com.tallaria.pdfseries.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.tallaria.pdfseries.bean.PicInfo;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 把本地文件上传到阿里云 OSS（参数来自 Utils.getAliOssParam()），对象名就是文件名；回调都在主线程。
 */
public class AliOssBatchPicUtils {
    private static AliOssBatchPicUtils instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OssCallBack {
        void onSuccess(String message);

        void onFailure(String message);
    }

    /**
     * 上传进度，fraction 为 0 到 1 的比例。
     */
    public interface OssProgressListener {
        void onProgress(double fraction);
    }

    public interface OssUploadBatchCallback {
        void onOssUploadBatchCallBack(List<PicInfo> upLoadList, List<String> failList);
    }

    private AliOssBatchPicUtils(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the first
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Once the instance exists, the context passed by any later caller is ignored.
     */
    public static synchronized AliOssBatchPicUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AliOssBatchPicUtils(context);
        }
        return instance;
    }

    private OSS createOss(AliOssBean bean) {
        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, with one retry per request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(1);
        return new OSSClient(context, bean.getEndPoint(),
                new OSSPlainTextAKSKCredentialProvider(bean.getKeyId(), bean.getKeySecret()), conf);
    }

    public void uploadFile(String bucketName, String objectName, String localPath,
                           OssProgressListener progressListener, OssCallBack callBack) {
        AliOssBean bean = Utils.getAliOssParam();
        if (bean == null) {
            // Missing settings are reported through onFailure on the main thread, and no thread is
            // started.
            handler.post(() -> callBack.onFailure("阿里云信息为空"));
            return;
        }
        new Thread(() -> {
            PutObjectRequest put = new PutObjectRequest(bucketName, objectName, localPath);
            put.setProgressCallback((request, currentSize, totalSize) -> {
                // Progress is posted for every SDK progress event, without throttling; events with
                // a non-positive total are skipped.
                if (progressListener != null && totalSize > 0) {
                    double fraction = currentSize * 1.0 / totalSize;
                    handler.post(() -> progressListener.onProgress(fraction));
                }
            });
            try {
                createOss(bean).putObject(put);
                // Success hands back the object name.
                handler.post(() -> callBack.onSuccess(objectName));
            } catch (ClientException | ServiceException e) {
                MyLogUtils.e("oss upload failed: " + e.getMessage());
                handler.post(() -> callBack.onFailure(e.getMessage()));
            }
        }).start();
    }

    public void uploadBatchFile(List<PicInfo> list, OssUploadBatchCallback callback) {
        AliOssBean bean = Utils.getAliOssParam();
        // The bucket name comes from the same settings; when they are missing, a null bucket is
        // passed on, which makes every item fail.
        uploadBatchFile(bean == null ? null : bean.getBucketName(), list, callback);
    }

    /**
     * 逐个上传，全部结束后交回上传成功的图片和失败的文件名。
     */
    public void uploadBatchFile(String bucketName, List<PicInfo> list, OssUploadBatchCallback callback) {
        AliOssBean bean = Utils.getAliOssParam();
        // Copied, so changes the caller makes to the list after this call do not affect the
        // upload.
        List<PicInfo> pics = new ArrayList<>(list);
        new Thread(() -> {
            List<PicInfo> upLoadList = new ArrayList<>();
            List<String> failList = new ArrayList<>();
            for (PicInfo pic : pics) {
                try {
                    // Missing settings fail each item on its own, so every name ends up in
                    // failList.
                    if (bean == null || bucketName == null) {
                        throw new ClientException("阿里云信息为空");
                    }
                    // A failure on one item does not stop the rest: for pics a, b and c where b
                    // fails, upLoadList holds a and c, and failList holds b's name.
                    createOss(bean).putObject(new PutObjectRequest(bucketName, pic.getName(), pic.getPath()));
                    upLoadList.add(pic);
                } catch (ClientException | ServiceException e) {
                    MyLogUtils.e("oss upload failed: " + pic.getName() + " " + e.getMessage());
                    failList.add(pic.getName());
                }
            }
            // Posted once, after the loop, even for an empty list, which yields two empty lists.
            handler.post(() -> callback.onOssUploadBatchCallBack(upLoadList, failList));
        }).start();
    }
}
