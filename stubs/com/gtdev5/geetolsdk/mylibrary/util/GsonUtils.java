/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;

public class GsonUtils {
    public static <T> T getFromClass(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
