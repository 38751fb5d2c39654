/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** The OSS parameters the backend hands out. */
public class AliOssBean {
    private String bucketName;
    private String endPoint;
    private String keyId;
    private String keySecret;

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKeySecret() {
        return keySecret;
    }
}
