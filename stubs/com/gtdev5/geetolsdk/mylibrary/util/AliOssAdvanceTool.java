/*
 * Stand-in for the backend SDK's OSS helper (com.gtdev5.geetolsdk), with only the members the app
 * calls: it deletes an object from the bucket named by Utils.getAliOssParam() through Aliyun's OSS SDK.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;

public class AliOssAdvanceTool {
    private static AliOssAdvanceTool instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OssCallBack {
        void onSuccess(String message);

        void onFailure(String message);
    }

    private AliOssAdvanceTool(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AliOssAdvanceTool getInstance(Context context) {
        if (instance == null) {
            instance = new AliOssAdvanceTool(context);
        }
        return instance;
    }

    public void deleteFile(String objectName, OssCallBack callBack) {
        AliOssBean bean = Utils.getAliOssParam();
        if (bean == null) {
            handler.post(() -> callBack.onFailure("阿里云信息为空"));
            return;
        }
        OSSClient oss = new OSSClient(context, bean.getEndPoint(),
                new OSSPlainTextAKSKCredentialProvider(bean.getKeyId(), bean.getKeySecret()));
        oss.asyncDeleteObject(new DeleteObjectRequest(bean.getBucketName(), objectName),
                new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                    @Override
                    public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                        handler.post(() -> callBack.onSuccess(objectName));
                    }

                    @Override
                    public void onFailure(DeleteObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        String msg = serviceException != null ? serviceException.getMessage()
                                : clientException != null ? clientException.getMessage() : "delete failed";
                        handler.post(() -> callBack.onFailure(msg));
                    }
                });
    }
}
