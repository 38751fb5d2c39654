/*
 * Stand-in for the X5 kernel SDK (the served one needs Tencent's servers and a native kernel): the
 * listener of the kernel "download" and "install".
 */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int i);

    void onInstallFinish(int i);

    void onDownloadProgress(int i);
}
