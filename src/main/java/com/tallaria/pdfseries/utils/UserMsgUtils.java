/*
 * Stores the logged-in user's fields in the SpUtils store under fixed keys, and wipes them again.
 * saveAllUserBean writes all five keys from a login result, and clearAllUserBean resets the same
 * five. LOGINTYPE records how the user signed in.
 */
package com.tallaria.pdfseries.utils;

import android.text.TextUtils;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfo;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

/**
 * 登录用户信息，存在 SpUtils 里
 */
public class UserMsgUtils {
    public static final String LOGINTYPE = "login_type";//"tel" 或 "wx"
    public static final String USER_ID = "user_id";
    public static final String TEL = "user_tel";
    public static final String NICKNAME = "user_nickname";
    public static final String HEAD = "user_head";

    /**
     * 保存登录结果；nickname 为空时用返回的昵称
     */
    public static void saveAllUserBean(DataResultBean<LoginInfo> resultBean, String loginType, String nickname) {
        // A result with no data writes nothing, so whatever user was stored before stays stored.
        LoginInfo info = resultBean.getData();
        if (info == null) {
            return;
        }
        SpUtils sp = SpUtils.getInstance();
        sp.putString(LOGINTYPE, loginType);
        sp.putString(USER_ID, info.getUser_id());
        sp.putString(TEL, info.getTel());
        // A non-empty nickname argument wins over the server's; passing null or "" stores
        // info.getNickname() instead.
        sp.putString(NICKNAME, TextUtils.isEmpty(nickname) ? info.getNickname() : nickname);
        sp.putString(HEAD, info.getHeadimg());
    }

    public static void clearAllUserBean() {
        SpUtils sp = SpUtils.getInstance();
        // Every key that saveAllUserBean writes is reset here, so a key added there needs a
        // matching line here.
        sp.putString(LOGINTYPE, null);
        sp.putString(USER_ID, null);
        sp.putString(TEL, null);
        sp.putString(NICKNAME, null);
        sp.putString(HEAD, null);
    }
}
