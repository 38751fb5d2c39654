/*
 * Shows the document passed in the intent. Names ending in .html or .txt load into the WebView
 * through a file: URL, and every other name opens in a TbsReaderView added to rootLayout. On that
 * reader path, 300 ms after init the static flags decide the route. If the kernel is not marked
 * downloaded, the user is asked to download it, and a successful install marks it and calls
 * initTBS. initTBS sets up the X5 environment and builds the reader once it succeeds, or resets
 * and downloads again when it fails. Both flags are static, so later instances in the same process
 * see them.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.HashMap;

/**
 * 文档预览
 */
public class DocPerViewActivity extends MainActivity {

    private TitleBar titleBar;
    private LinearLayout rootLayout;
    private WebView webView;
    private DocBean docBean;
    /**
     * Stays null until initTbsReaderView creates it, and is set back to null in onDestroy; a
     * non-null value stops a second reader being added.
     */
    private TbsReaderView tbsReaderView; //腾讯文档预览

    /**
     * Set true only by the install listener below; being static, later opens in the process skip
     * the download prompt.
     */
    public static boolean isDownLoad;
    /**
     * Copied from onViewInitFinished, including false, so a failed init makes the next open run
     * initTBS again.
     */
    public static boolean isX5Init = false; // 腾讯x5是否加载完毕

    public static void start(Activity activity, DocBean bean) {
        Intent intent = new Intent(activity, DocPerViewActivity.class);
        // DocBean must be Serializable, because initLayout reads it back with
        // getSerializableExtra.
        intent.putExtra("docBean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_doc_per_view);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        // init calls docBean.getName() without a null check, so this activity must be launched
        // through start with a non-null bean.
        docBean = (DocBean) getIntent().getSerializableExtra("docBean");
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);
        titleBar.setTitleName(docBean.getName());

        rootLayout = findViewById(R.id.rootLayout);
        webView = findViewById(R.id.webView);

        // Only the suffix chooses the path, and the test is case-sensitive: "a.txt" goes to the
        // WebView, while "a.TXT" goes to the reader.
        if (docBean.getName().endsWith(".html") || docBean.getName().endsWith(".txt")) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            // The page may load its own file, but scripts in file: pages can't read other files or
            // reach other origins.
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);//显示放大缩小按钮
            webView.getSettings().setDisplayZoomControls(false);
            webView.setWebChromeClient(new WebChromeClient());
            // A path of /sdcard/a.txt becomes file:/sdcard/a.txt.
            webView.loadUrl("file:" + docBean.getPath());
        } else {
            // With the WebView gone, the reader view added to rootLayout with MATCH_PARENT takes
            // the space.
            webView.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDownLoad) {
                        // The dialog is 4/5 of the screen width, so 1080 px gives 864 px; choosing
                        // exit does nothing and leaves the page empty.
                        TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "我们需要下载“X5”内核用来实现预览功能", "下载", new OnDialogClickListener() {
                            @Override
                            public void OnDialogOK() {
                                // The listener is registered before the download starts, so
                                // progress and finish callbacks reach it.
                                downLoadDia.show();
                                addDownLoadListener();
                                TbsDownloader.startDownload(context);
                            }

                            @Override
                            public void OnDialogExit() {
                            }
                        });
                    } else {
                        if (!isX5Init) {
                            initTBS();
                        } else {
                            // 内核加载完成
                            initTbsReaderView();
                        }
                    }
                }
            }, 300);
        }
    }

    // 设置下载监听
    private void addDownLoadListener() {
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int resultCode) {
                MyLogUtils.e("下载：" + resultCode);
                // Any result other than 100 counts as a failed download: the SDK state is reset
                // and the download is restarted.
                if (resultCode != 100) {
                    QbSdk.reset(context);
                    TbsDownloader.startDownload(context);
                }
            }

            @Override
            public void onInstallFinish(int resultCode) {
                MyLogUtils.e("安装：" + resultCode);
                // Only result 200 counts as installed; the flag is also stored under
                // "x5_down_load" in SpUtils.
                if (resultCode == 200) {
                    // 安装成功
                    isDownLoad = true;
                    SpUtils.getInstance().putBoolean("x5_down_load", true);
                    initTBS();
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                setDownloadPro(progress);
            }
        });
    }

    /**
     * 初始化x5内核，成功后初始腾讯文档
     */
    private void initTBS() {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                MyLogUtils.d("onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {  // x5内核初始化完成的回调，为true表示x5内核加载成功
                // onViewInitFinished carries the result; onCoreInitFinished only logs.
                isX5Init = isX5;
                if (isX5) {
                    downLoadDia.dismiss();
                    // 开启内核优化
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("use_speedy_classloader", true);
                    map.put("use_dexloader_service", true);
                    QbSdk.initTbsSettings(map);

                    // 内核加载完成
                    initTbsReaderView();
                } else {
                    // After this re-download installs, the listener from addDownLoadListener calls
                    // initTBS again; it is set here too, for a kernel that was already downloaded.
                    QbSdk.reset(context);
                    addDownLoadListener();
                    TbsDownloader.startDownload(context);
                }
            }
        });
    }

    /**
     * 初始文档加载容器
     */
    private void initTbsReaderView() {
        // Several paths can reach this method, such as a retry after a reinstall, so the guard
        // keeps a single reader in rootLayout.
        if (tbsReaderView != null) {
            return;
        }
        tbsReaderView = new TbsReaderView(this, (actionType, arg1, arg2) -> MyLogUtils.d("onCallBackAction: " + actionType));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(tbsReaderView, lp);
        if (docBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", docBean.getPath());//要打开的文件数据的路径
            // Cache files go to a folder inside the app's external Downloads files directory.
            bundle.putString("tempPath", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "腾讯文件TBS");  //用于存放临时缓存文件的目录
            // openFile runs only when preOpen accepts the extension, so an unsupported or missing
            // type leaves an empty reader.
            if (tbsReaderView.preOpen(getFileType(docBean.getName()), false)) {
                tbsReaderView.openFile(bundle);
            }
        }
    }

    // 根据文件名获取文件类型，如 .pdf 获取到 pdf，没有后缀时返回 null
    public static String getFileType(String fileName) {
        // Takes the text after the last dot: "report.pdf" gives "pdf", "a.tar.gz" gives "gz",
        // ".bashrc" gives "bashrc", and "notes." or "README" give null.
        String fileType = null;
        if ((fileName != null) && (fileName.length() > 0)) {
            int dotIndex = fileName.lastIndexOf('.');
            if ((dotIndex > -1) && (dotIndex < fileName.length() - 1)) {
                fileType = fileName.substring(dotIndex + 1);
            }
        }
        return fileType;
    }

    /**
     * Adds no behaviour of its own and passes progress straight to the base class.
     */
    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        titleBar.onDestroy();
        if (tbsReaderView != null) {
            // The reader is stopped and its reference dropped before the base class tears the
            // activity down.
            tbsReaderView.onStop();
            tbsReaderView = null;
        }
        super.onDestroy();
    }
}
