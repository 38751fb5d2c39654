package com.tallaria.pdfseries.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class OpenFileUtil {

    /**
     * Authority passed to FileProvider.getUriForFile; it must equal the authority of a
     * FileProvider declared in the app manifest, and the file must lie under one of that
     * provider's configured paths, otherwise getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTH = "com.example.pdfapp.fileprovider";

    /**
     * open file
     *
     * @param context :上下文
     * @param file    ： 文件
     * @return 打开该文件的intent，文件不存在时为 null
     */
    public static Intent openFileIntent(Context context, File file) {
        // A missing file yields null before any extension check, so callers must test the result
        // before passing it to startActivity.
        if (!file.exists()) {
            return null;
        }

        // Takes the text after the last dot, lowercased: "Report.PDF" gives "pdf" and "a.tar.gz"
        // gives "gz". With no dot, lastIndexOf returns -1, so the start index is 0 and the whole
        // name becomes the key; "README" gives "readme", which reaches the fallback branch.
        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase(Locale.getDefault());
        // Each branch maps a set of extensions to one builder, and the first matching test wins;
        // the chosen builder fixes the MIME type on the intent.
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            return getAudioFileIntent(context, file);
        } else if (end.equals("3gp") || end.equals("mp4")) {
            return getVideoFileIntent(context, file);
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                end.equals("jpeg") || end.equals("bmp")) {
            return getImageFileIntent(context, file);
        } else if (end.equals("apk")) {
            return getApkFileIntent(context, file);
        } else if (end.equals("ppt") || end.equals("pptx")) {
            return getPptFileIntent(context, file);
        } else if (end.equals("xls") || end.equals("xlsx")) {
            return getExcelFileIntent(context, file);
        } else if (end.equals("doc") || end.equals("docx")) {
            return getWordFileIntent(context, file);
        } else if (end.equals("pdf")) {
            return getPdfFileIntent(context, file);
        } else if (end.equals("chm")) {
            return getChmFileIntent(context, file);
        } else if (end.equals("txt")) {
            // Passes false for the flag, but the text builder returns the same intent for either
            // value.
            return getTextFileIntent(context, file, false);
        } else {
            return getAllIntent(context, file);
        }
    }


    /**
     * Android 获取一个用于打开所有文件的intent
     */
    public static Intent getAllIntent(Context context, File file) {

        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a non-Activity Context, and the read grant lets the
        // receiving app open the content URI handed over.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // The wildcard type leaves the choice to any app that accepts ACTION_VIEW for arbitrary
        // types.
        intent.setDataAndType(uri, "*/*");
        return intent;
    }

    /**
     * Android 获取一个用于打开APK文件的intent
     */
    public static Intent getApkFileIntent(Context context, File file) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // This MIME type targets the system package installer rather than a viewer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Android 获取一个用于打开VIDEO文件的intent
     */
    public static Intent getVideoFileIntent(Context context, File file) {

        Intent intent = new Intent("android.intent.action.VIEW");
        // This builder sets CLEAR_TOP instead of NEW_TASK, so the intent must be started from an
        // Activity Context; starting it from another Context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Two int extras set to 0; nothing in this class reads them, so they matter only to a
        // receiving app that looks up these keys.
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        intent.setDataAndType(uri, "video/*");
        return intent;
    }

    /**
     * Android 获取一个用于打开AUDIO文件的intent
     */
    public static Intent getAudioFileIntent(Context context, File file) {

        Intent intent = new Intent("android.intent.action.VIEW");
        // Same flags as the video builder, with no NEW_TASK, so start this intent from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        intent.setDataAndType(uri, "audio/*");
        return intent;
    }


    /**
     * Android 获取一个用于打开Html文件的intent
     */
    public static Intent getHtmlFileIntent(File file) {

        Uri uri = Uri.parse(file.getAbsolutePath()).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(file.getAbsolutePath()).build();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "text/html");
        return intent;
    }

    /**
     * Android 获取一个用于打开图片文件的intent
     */
    public static Intent getImageFileIntent(Context context, File file) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // A generic image type lets any image viewer claim jpg, gif, png, jpeg and bmp alike.
        intent.setDataAndType(uri, "image/*");
        return intent;
    }

    /**
     * Android 获取一个用于打开PPT文件的intent
     */
    public static Intent getPptFileIntent(Context context, File file) {

        Intent intent = new Intent("android.intent.action.VIEW");

        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // Both .ppt and .pptx arrive here from openFileIntent and get this one PowerPoint type.
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        return intent;
    }

    /**
     * Android 获取一个用于打开Excel文件的intent
     */
    public static Intent getExcelFileIntent(Context context, File file) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // Both .xls and .xlsx share this type when routed from openFileIntent.
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    /**
     * Android 获取一个用于打开Word文件的intent
     */
    public static Intent getWordFileIntent(Context context, File file) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // Both .doc and .docx share this type when routed from openFileIntent.
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    /**
     * Android 获取一个用于打开CHM文件的intent
     */
    public static Intent getChmFileIntent(Context context, File file) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // The x- prefix marks an unregistered type, so only apps whose filters name it or accept
        // wildcards will match.
        intent.setDataAndType(uri, "application/x-chm");
        return intent;
    }

    /**
     * Android 获取一个用于打开文本文件的intent
     */
    public static Intent getTextFileIntent(Context context, File file, boolean paramBoolean) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Both branches build the same URI with text/plain, so the flag leaves the returned intent
        // unchanged.
        if (paramBoolean) {
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (!file.exists()) {
                    return null;
                }
                uri = Uri.fromFile(file);
            } else {
                if (!file.exists()) {
                    return null;
                }
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
            }
            intent.setDataAndType(uri, "text/plain");
        } else {
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (!file.exists()) {
                    return null;
                }
                uri = Uri.fromFile(file);
            } else {
                if (!file.exists()) {
                    return null;
                }
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
            }
            intent.setDataAndType(uri, "text/plain");
        }
        return intent;
    }

    /**
     * Android 获取一个用于打开PDF文件的intent
     */
    public static Intent getPdfFileIntent(Context context, File file) {
        // Handles the ".pdf" branch of openFileIntent with the same flag, existence and URI steps
        // as the image and office builders.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!file.exists()) {
                return null;
            }
            uri = Uri.fromFile(file);
        } else {
            if (!file.exists()) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        }
        // application/pdf lets any installed PDF viewer handle the file.
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }
}
