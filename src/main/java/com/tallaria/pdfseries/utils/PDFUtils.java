/*
 * Holds an Activity and hands each encryption check for a path to a new PDFEncryptionUtility built
 * from that Activity.
 */
package com.tallaria.pdfseries.utils;

import android.app.Activity;

/**
 * pdf 工具
 */
public class PDFUtils {
    private final Activity mContext;

    public PDFUtils(Activity context) {
        mContext = context;
    }

    /**
     * 是否是加密的pdf，打不开的文件也算加密
     */
    public boolean isPDFEncrypted(String path) {
        return new PDFEncryptionUtility(mContext).isPDFEncrypted(path);
    }
}
