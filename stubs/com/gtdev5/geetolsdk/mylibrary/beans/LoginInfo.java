/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** The signed-in user. */
public class LoginInfo {
    private String user_id;
    private String tel;
    private String nickname;
    private String headimg;

    public String getUser_id() {
        return user_id;
    }

    public String getTel() {
        return tel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
