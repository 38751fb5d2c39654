/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** The device id, kept in SpUtils and in a file of the app's files dir. */
public class DeviceUtils {
    private static final String KEY = "device_id";

    public static String getSpDeviceId() {
        return SpUtils.getInstance().getString(KEY);
    }

    public static void putSpDeviceId(String id) {
        SpUtils.getInstance().putString(KEY, id);
    }

    public static String readDeviceID(Context context) {
        File file = new File(context.getFilesDir(), KEY);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveDeviceID(String id, Context context) {
        try {
            Files.write(new File(context.getFilesDir(), KEY).toPath(), id.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e("saveDeviceID: " + e);
        }
    }

    /** No IMEI is readable here. */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
