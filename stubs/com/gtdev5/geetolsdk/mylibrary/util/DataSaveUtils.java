/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

import java.util.List;

/** Keeps the app data (UpdateBean) as JSON in SpUtils. */
public class DataSaveUtils {
    private static final String KEY = "app_data";
    private static final DataSaveUtils INSTANCE = new DataSaveUtils();

    public static DataSaveUtils getInstance() {
        return INSTANCE;
    }

    public void saveAppData(UpdateBean bean) {
        SpUtils.getInstance().putString(KEY, new Gson().toJson(bean));
    }

    public UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString(KEY);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UpdateBean.class);
    }

    public List<Gds> getAllGds() {
        UpdateBean bean = getUpdate();
        return bean == null ? null : bean.getGds();
    }

    /** VIP when the saved app data names a VIP end time. */
    public boolean isVip() {
        UpdateBean bean = getUpdate();
        return bean != null && bean.getVip() != null && !TextUtils.isEmpty(bean.getVip().getTime());
    }

    /** The contact (QQ) number, or null. */
    public String getContractNum() {
        UpdateBean bean = getUpdate();
        return bean == null ? null : bean.getContract();
    }
}
