/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** The answer of the new-version check. */
public class GetNewBean {
    private boolean hasnew;
    private String log;
    private String downurl;

    public boolean isHasnew() {
        return hasnew;
    }

    public String getLog() {
        return log;
    }

    public String getDownurl() {
        return downurl;
    }
}
