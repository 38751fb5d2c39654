/*
 * Holds app-wide state set up when the process starts, plus static helpers the screens share.
 * onCreate stores the instance, the screen size in pixels and the absolute path of the output
 * folder on external storage. Code that reads screenWidth, screenHeight or DEST_FILE_DIR relies on
 * onCreate having run, since until then they hold 0 or null. The helpers format sizes and times,
 * pick icons by suffix, read asset pages, check login state and server switches, validate phone
 * numbers, and hand a file to the system share sheet through a FileProvider URI.
 */
package com.tallaria.pdfseries;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.tallaria.pdfseries.activity.LoginActivity;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.UserMsgUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MyApp extends Application {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApp instance;

    /**
     * Pixel size of the display when the app started. FeedListActivity sizes its retry dialog as
     * screenWidth * 4 / 5, so a width of 1080 gives 864.
     */
    public static int screenWidth;
    public static int screenHeight;
    //转换结果保存的文件夹
    public static String DEST_FILE_DIR;
    //小于8M的文件直接上传转换，否则先传到阿里云
    public static final long FILE_SIZE_8M = 8 * 1024 * 1024;
    //转换网关的签名 id 和密钥
    public static final String SECRET_ID = "standin-secret-id";
    public static final String SECRET_KEY = "standin-secret-key";

    /**
     * Must match the authority of a FileProvider declared for this package; getUriForFile in share
     * fails when no provider under this authority covers the file's path.
     */
    private static final String FILE_PROVIDER = "com.tallaria.pdfseries.fileProvider";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // A folder named PDF转换 at the root of shared external storage. mkdirs also creates missing
        // parents, and an existing folder is left as it is.
        File dir = new File(Environment.getExternalStorageDirectory(), "PDF转换");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DEST_FILE_DIR = dir.getAbsolutePath();
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 文件大小，如 1536 -> "1.5KB"
     */
    public static String formatFileSize(long size) {
        // "0.##" keeps at most two decimals and drops trailing zeros. 5,242,880 bytes gives 5.0
        // and prints "5MB"; 1,500 gives 1.4648… and prints "1.46KB".
        DecimalFormat df = new DecimalFormat("0.##");
        // Sizes below 1024, negatives included, print as whole bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    public static String getTime(long time, String pattern) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe, and
        // ImgToPdfActivity calls this from a worker thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static long getLongTime() {
        return System.currentTimeMillis();
    }

    /**
     * 文件后缀，不带点，如 "a.docx" -> "docx"，没有后缀时为 ""
     */
    public static String getFileSuffix(File file) {
        String name = file.getName();
        // lastIndexOf keeps only the final part: "a.tar.gz" gives "gz", ".nomedia" gives
        // "nomedia", and "a." gives "".
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1);
    }

    /**
     * 按后缀取图标，参数可以是 "%.pdf" 这样的查询条件，也可以是 ".docx" 这样的后缀
     */
    public static int getIcon(String pattern) {
        // Lowercased so ".DOCX" and ".docx" pick the same icon. Null becomes "" and, like "%.pdf"
        // or any unknown suffix, falls through to the PDF icon.
        String s = pattern == null ? "" : pattern.toLowerCase(Locale.ROOT);
        if (s.endsWith(".doc") || s.endsWith(".docx")) {
            return R.mipmap.word_icon;
        } else if (s.endsWith(".xls") || s.endsWith(".xlsx")) {
            return R.mipmap.excel_icon;
        } else if (s.endsWith(".ppt") || s.endsWith(".pptx")) {
            return R.mipmap.ppt_icon;
        } else if (s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".png") || s.endsWith(".bmp") || s.endsWith(".gif")) {
            return R.mipmap.img_icon;
        } else if (s.endsWith(".txt")) {
            return R.mipmap.txt_icon;
        } else if (s.endsWith(".html") || s.endsWith(".htm")) {
            return R.mipmap.html_icon;
        }
        return R.mipmap.pdf_icon;
    }

    /**
     * 阿里云 OSS 上文件的地址
     */
    public static String getFileUrl(String bucketName, String fileName) {
        return "https://" + bucketName + ".oss-cn-hangzhou.aliyuncs.com/" + fileName;
    }

    /**
     * 读取 assets 里的协议、政策页面，读不到时为 ""
     */
    public static String getPrivacy(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The stream is read in 4 KB chunks until read returns -1, then decoded once as UTF-8,
            // so a multi-byte character split across two chunks stays whole.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            MyLogUtils.e("读取" + assetName + "失败");
            return "";
        }
    }

    /**
     * 版本名，如 "1.0"，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否已登录；未登录且 goLogin 时打开登录页
     */
    public static boolean isLogin(Activity activity, boolean goLogin) {
        // Logged in means SpUtils holds a non-empty user id; no server check is made here.
        boolean isLogin = !TextUtils.isEmpty(SpUtils.getInstance().getString(UserMsgUtils.USER_ID));
        // A null activity skips opening LoginActivity, so a caller can pass null just to test the
        // state.
        if (!isLogin && goLogin && activity != null) {
            LoginActivity.start(activity, true);
        }
        return isLogin;
    }

    /**
     * 开关是否打开（val 为 1），没有这个开关时为关
     */
    public static boolean isSwtsOpen(String code) {
        UpdateBean bean = DataSaveUtils.getInstance().getUpdate();
        if (bean == null || bean.getSwt() == null) {
            return false;
        }
        List<Swt> swts = bean.getSwt();
        // The first Swt with a matching code decides and any later one with that code is ignored;
        // a val other than 1 means off.
        for (Swt swt : swts) {
            if (code.equals(swt.getCode())) {
                return swt.getVal() == 1;
            }
        }
        return false;
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isTel(String tel) {
        // Whole strings only: "13812345678" passes, "12812345678" fails on its second digit, and
        // 10 or 12 digits fail on length.
        return tel != null && Pattern.matches("^1[3-9]\\d{9}$", tel);
    }

    public static void setTextColor(Context context, TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * 通过系统分享发送文件
     */
    public static void share(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileSuffix(file).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(type) ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the chosen app temporary read access to the content URI; without it the receiver
        // cannot open the stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享文件"));
    }

    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }
}
