/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** An answer of the backend that carries data. */
public class DataResultBean<T> {
    private boolean issucc;
    private String msg;
    private T data;

    public boolean getIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
