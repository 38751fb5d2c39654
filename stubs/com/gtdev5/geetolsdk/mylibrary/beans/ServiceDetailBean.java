/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

/** One feedback entry with its pictures and replies. */
public class ServiceDetailBean {
    private String title;
    private String type;
    private String describe;
    private int status;
    private String addtime;
    private List<ImageBean> img;
    private List<ReplyBean> reply;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }

    public int getStatus() {
        return status;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<ImageBean> getImg() {
        return img;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }
}
