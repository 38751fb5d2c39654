/*
 * A single callback that receives a file path once the password has been accepted.
 */
package com.tallaria.pdfseries.interfaces;

/**
 * 密码正确，返回解密后的文件路径
 */
public interface OnPassCorrectListener {
    void onCorrect(String correctPath);
}
