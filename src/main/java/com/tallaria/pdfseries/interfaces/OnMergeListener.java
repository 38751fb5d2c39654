/*
 * Merge callbacks: progress updates, then either a failure message or the output path.
 */
package com.tallaria.pdfseries.interfaces;

/**
 * pdf合并
 */
public interface OnMergeListener {
    void onProgress(float progress);

    void onFail(String message);

    void onSuccess(String path);
}
