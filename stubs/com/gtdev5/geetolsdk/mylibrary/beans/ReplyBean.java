/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

/** One reply of a feedback thread: itemType 2 is the service, anything else the user. */
public class ReplyBean {
    private int itemType;
    private String addtime;
    private String describe;
    private List<ImageBean> img;

    public int getItemType() {
        return itemType;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getDescribe() {
        return describe;
    }

    public List<ImageBean> getImg() {
        return img;
    }
}
