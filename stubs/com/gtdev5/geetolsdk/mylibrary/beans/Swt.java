/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** A switch of the app data, e.g. code "登录支付开关" with val 1 (on) or 0 (off). */
public class Swt {
    private String code;
    private int val;

    public String getCode() {
        return code;
    }

    public int getVal() {
        return val;
    }
}
