/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** A picture of a feedback entry or reply. */
public class ImageBean {
    private String path;

    public String getPath() {
        return path;
    }
}
