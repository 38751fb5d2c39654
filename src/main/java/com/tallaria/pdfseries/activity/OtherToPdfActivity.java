/*
 * Converts one document to PDF through a remote conversion service and saves the PDF locally.
 * startChange chooses the route by file size. Smaller files are posted straight to the service.
 * Larger ones go first to an object-storage bucket, and the service gets the stored file's URL
 * instead. Both routes return a token, which requestFileTimer polls about once a second through
 * requestFile. On Done, the stored copy is deleted and the PDF is downloaded, recorded and shown.
 * The reqTimer field shows whether polling is still live, and aliOssFileName shows whether a
 * stored copy may need deleting.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.AliResponse;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.bean.QueryResult;
import com.tallaria.pdfseries.http.OkHttpUtils;
import com.tallaria.pdfseries.http.builder.GetBuilder;
import com.tallaria.pdfseries.http.builder.PostFormBuilder;
import com.tallaria.pdfseries.http.callback.Callback;
import com.tallaria.pdfseries.http.callback.FileCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.sql.SqlUtils;
import com.tallaria.pdfseries.utils.AliOssBatchPicUtils;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.AliOssAdvanceTool;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.util.des.BASE64Encoder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Response;

public class OtherToPdfActivity extends MainActivity {

    private TitleBar titleBar;
    /**
     * Set only in initLayout and read again by init and the download step, so init depends on
     * initLayout having run first.
     */
    private DocBean docBean;
    /**
     * Text shown as the title bar name, passed in through start.
     */
    private String target;

    /**
     * Writes the extras under the keys "docBean" and "target", which initLayout reads back, so the
     * keys on both sides must match.
     */
    public static void start(Activity activity, DocBean docBean, String target) {
        Intent it = new Intent(activity, OtherToPdfActivity.class);
        it.putExtra("docBean", docBean);
        it.putExtra("target", target);
        activity.startActivity(it);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_other_to_pdf);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        // The cast relies on start having put a DocBean under this key.
        docBean = (DocBean) getIntent().getSerializableExtra("docBean");
        target = getIntent().getStringExtra("target");

        // Sets up the progress dialog once for this single document. The submit paths show it
        // later, and every failure path dismisses it.
        setProgressDia("正在转换", new DocBean[]{docBean}, "正在转换中", MyApp.formatFileSize(docBean.getSize()), "取消转换");
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);
        titleBar.setTitleName(target);

        ((ImageView) findViewById(R.id.fileIcon)).setImageResource(docBean.getIconId());
        ((TextView) findViewById(R.id.fileName)).setText(docBean.getName());
        ((TextView) findViewById(R.id.fileTime)).setText(MyApp.getTime(docBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        ((TextView) findViewById(R.id.fileSize)).setText(MyApp.formatFileSize(docBean.getSize()));

        // Retry buttons in the later dialogs also call startChange, so each retry repeats the
        // network check and the size decision.
        findViewById(R.id.startChangeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChange();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(v -> finish());
        // 取消转换: stops polling and closes the screen; answers that arrive later are dropped.
        proCancelBtn.setOnClickListener(v -> {
            // reqTimer is still null while the file is uploading, before any token exists.
            if (reqTimer != null) {
                reqTimer.cancel();
            }
            progressDia.dismiss();
            finish();
        });
    }

    /**
     * Does nothing when docBean is null, and stops with a message when there is no network.
     */
    private void startChange() {
        if (docBean == null) {
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            say("网络不可用");
            return;
        }
        // A non-empty corrected path is used in place of the plain path.
        File sendFile = new File(TextUtils.isEmpty(docBean.getCorrectPath()) ? docBean.getPath() : docBean.getCorrectPath());
        MyLogUtils.d(MyApp.getFileSuffix(sendFile));
        // File.length() gives 0 for a file that does not exist, so that case takes the direct-post
        // branch. A file of at least MyApp.FILE_SIZE_8M bytes goes to object storage instead.
        if (sendFile.length() < MyApp.FILE_SIZE_8M) {
            postDoc2PdfRequest(sendFile, MyApp.getFileSuffix(sendFile));
        } else {
            //上传到阿里云
            sendFileToAliOss(sendFile, MyApp.getFileSuffix(sendFile));
        }
    }

    private void postDoc2PdfRequest(File sendFile, String type) {
        // Passes zero for every number and null for every string. Because password is null, no
        // userpassword field is added.
        postDoc2PdfRequest(sendFile, type, 0, 0, 0, 0, 0, 0, null, null, null, null);
    }

    private void postDoc2PdfRequest(File sendFile, String type, int topMargin, int bottomMargin,
                                    int leftMargin, int rightMargin, int pageSize, int orientation,
                                    String password, String tobePartConvertList,
                                    String ignoreSpaceLines, String removeShapes) {
        final Calendar cd = Calendar.getInstance();
        // Locale.US keeps the day and month names in English on any device. The same xdate string
        // goes into both the X-Date header and the signature, so the two always match.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String xdate = sdf.format(cd.getTime());

        // Shown before the upload starts. The success branch leaves it open for polling, and the
        // other branches dismiss it.
        progressDia.show();
        // 上传文件
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://service-gsefnc5p-1256652084.sh.apigw.tencentcs.com/release/v1/convert_post")
                .tag("task_upload_file_tag")
                .addFile("file", sendFile.getName(), sendFile)
                .addParams("type", type)
                .addHeader("X-Source", "market")
                .addHeader("X-Date", xdate)
                .addHeader("Content-Type", "multipart/form-data")
                .addHeader("Authorization", calcAuthorization("market", xdate));
        // The password field is sent only when it is non-empty.
        if (!TextUtils.isEmpty(password)) {
            builder.addParams("userpassword", password);
        }
        builder.build().execute(new Callback<AliResponse>() {
            @Override
            public AliResponse parseNetworkResponse(Response response, int id) throws IOException {
                return GsonUtils.getFromClass(response.body().string(), AliResponse.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                progressDia.dismiss();
                // A cancelled call only shows a toast. Any other failure offers a retry that
                // starts again from startChange.
                if (call.isCanceled()) {
                    say("转换已取消");
                } else {
                    TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "文件上传失败，是否重试？", "重试", new OnDialogOkListener() {
                        @Override
                        public void onClickOk() {
                            startChange();
                        }
                    });
                }
            }

            @Override
            public void onResponse(AliResponse response, int id) {
                // Only code 10000 leads on to polling. Any other code ends with a retry dialog
                // showing the service message.
                if (response.getCode() == 10000) {
                    String token = response.getResult().getToken();
                    requestFileTimer(token);
                } else {
                    progressDia.dismiss();
                    TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换出错：" + response.getMsg() + "，是否重试?", "重试", new OnDialogOkListener() {
                        @Override
                        public void onClickOk() {
                            startChange();
                        }
                    });
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress arrives as a fraction and is shown as a percentage, so 0.42 becomes 42.
                // Values outside 0..1 are ignored.
                if (0 <= progress & 1 >= progress) {
                    setPro(progress * 100);
                }
            }
        });
    }

    private AliOssBatchPicUtils aliOssTool;
    /**
     * Empty until a large file is uploaded. deleteAliOssFile does nothing while it is empty.
     */
    private String aliOssFileName;//上传到阿里oss上的文件名

    //1、先把文件上传到阿里云，
    private void sendFileToAliOss(File sendFile, final String type) {
        // The object key is the plain local file name, with no folder or suffix added.
        aliOssFileName = sendFile.getName();
        MyLogUtils.i("sendFileToAliOss: " + aliOssFileName);
        aliOssTool = AliOssBatchPicUtils.getInstance(context);
        // The same bucket name is used for the upload and for building the file URL handed to the
        // service.
        AliOssBean aliOssBean = Utils.getAliOssParam();

        progressDia.show();
        aliOssTool.uploadFile(aliOssBean.getBucketName(), aliOssFileName, sendFile.getAbsolutePath(),
                fraction -> setPro((float) (fraction * 100)), new AliOssBatchPicUtils.OssCallBack() {

                    @Override
                    public void onSuccess(String message) {
                        // The service gets this URL instead of the file bytes.
                        String fileUrl = MyApp.getFileUrl(aliOssBean.getBucketName(), aliOssFileName);
                        //2、然后请求转换接口
                        getDoc2PdfRequest(fileUrl, type);
                        MyLogUtils.i("fileUrl: " + fileUrl);
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDia.dismiss();
                        TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "文件上传发生问题，是否重新上传？", "重试", new OnDialogOkListener() {
                            @Override
                            public void onClickOk() {
                                // A retry here re-uploads the same file and skips the network
                                // check and the size decision.
                                sendFileToAliOss(sendFile, type);
                            }
                        });
                    }
                });
    }

    //2、把阿里云文件地址传到转换接口进行转换
    private void getDoc2PdfRequest(String fileUrl, String type) {
        // Signs the request the same way as the direct post, but sends the file URL and type as
        // query parameters of a GET.
        final Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String xdate = sdf.format(cd.getTime());

        OkHttpUtils.get()
                .url("https://service-gsefnc5p-1256652084.sh.apigw.tencentcs.com/release/v1/convert")
                .tag("task_upload_file_tag")
                .addParams("url", fileUrl)
                .addParams("type", type)
                .addHeader("X-Source", "market")
                .addHeader("X-Date", xdate)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Authorization", calcAuthorization("market", xdate))
                .build().execute(new Callback<AliResponse>() {
            @Override
            public AliResponse parseNetworkResponse(Response response, int id) throws IOException {
                return GsonUtils.getFromClass(response.body().string(), AliResponse.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The stored copy is deleted before the dialog, so a retry through startChange
                // uploads the file again.
                deleteAliOssFile();
                progressDia.dismiss();
                if (call.isCanceled()) {
                    ToastUtils.showLongToast("转换已取消");
                } else {
                    TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换出错：" + e.getMessage() + "，是否重试？", "重试", new OnDialogOkListener() {
                        @Override
                        public void onClickOk() {
                            startChange();
                        }
                    });
                }
            }

            @Override
            public void onResponse(AliResponse response, int id) {
                // Same success rule as the direct post. Both routes lead into the same polling
                // with the returned token.
                if (response.getCode() == 10000) {
                    String token = response.getResult().getToken();
                    requestFileTimer(token);
                } else {
                    deleteAliOssFile();
                    progressDia.dismiss();
                    TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换出错：" + response.getMsg() + "，是否重试？", "重试", new OnDialogOkListener() {
                        @Override
                        public void onClickOk() {
                            startChange();
                        }
                    });
                }
            }
        });
    }

    //3、根据返回的token每秒轮询转换结果
    private Timer reqTimer;

    /**
     * Cancels any earlier timer so only one poll loop runs per activity. Polling starts at once,
     * then repeats every 1000 ms until Done, Failed, an error code or an error cancels it.
     */
    private void requestFileTimer(String token) {
        // Stops a poll loop from starting once the screen is closing, for example when a submit
        // answer arrives after cancel.
        if (isFinishing()) {
            return;
        }
        if (reqTimer != null) {
            reqTimer.cancel();
        }
        reqTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                requestFile(token);
            }
        };
        // Delay 0 and period 1000 ms. Each run only starts an async request and returns, so a
        // query goes out about every second whether or not the last one has answered.
        reqTimer.schedule(task, 0, 1000);
    }

    /**
     * Sends one status query with the token. The callbacks decide whether polling goes on, and
     * they use reqTimer being null to mean it has already ended.
     */
    private void requestFile(final String token) {
        OkHttpUtils.get()
                .url("https://apitx.duhuitech.com/q")
                .addParams("token", token)
                .build().execute(new Callback<QueryResult>() {
            @Override
            public QueryResult parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getFromClass(response.body().string(), QueryResult.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Polls overlap when an answer takes over a second; once one of them has ended the
                // polling (reqTimer null), the later answers are dropped.
                if (reqTimer == null) {
                    return;
                }
                deleteAliOssFile();
                progressDia.dismiss();
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换出错，是否重试？", "重试", new OnDialogOkListener() {
                    @Override
                    public void onClickOk() {
                        requestFileTimer(token);
                    }
                });
                // The dialog is shown first, but its retry button runs only later and creates a
                // fresh timer, so these lines stop just the current loop.
                reqTimer.cancel();
                reqTimer = null;
            }

            @Override
            public void onResponse(QueryResult response, int id) {
                if (reqTimer == null) {
                    return;
                }
                if (response.getCode() == 10000) {
                    // A status not listed here matches no case, so polling simply goes on.
                    switch (response.getResult().getStatus()) {
                        case "Done":
                            // Stops polling before the download so later ticks and answers don't
                            // start another one.
                            reqTimer.cancel();
                            reqTimer = null;
                            //删除阿里的原始文件
                            deleteAliOssFile();

                            // fileurl is used when it is present. pdfurl is the fallback when
                            // fileurl is empty.
                            if (TextUtils.isEmpty(response.getResult().getFileurl())) {
                                downloadFile(response.getResult().getPdfurl());
                            } else {
                                downloadFile(response.getResult().getFileurl());
                            }
                            break;
                        case "Doing":
                        case "Pending":
                            float progress = response.getResult().getProgress();
                            // Same scaling and range check as the upload progress. Pending and
                            // Doing both update the bar and keep polling.
                            if (0 <= progress & 1 >= progress) {
                                setPro(progress * 100);
                            }
                            break;
                        case "Failed":
                            progressDia.dismiss();

                            // The stored copy is deleted before the retry dialog, so startChange
                            // uploads again from scratch.
                            deleteAliOssFile();

                            reqTimer.cancel();
                            reqTimer = null;
                            TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换失败：" + response.getResult().getReason() + "，是否重试？", "重试", new OnDialogOkListener() {
                                @Override
                                public void onClickOk() {
                                    startChange();
                                }
                            });
                            break;
                    }
                } else {
                    // An error code ends the conversion: polling stops and the dialog closes.
                    reqTimer.cancel();
                    reqTimer = null;
                    progressDia.dismiss();
                    deleteAliOssFile();
                    // Shows the service's message for the error code.
                    ToastUtils.showShortToast(response.getMsg());
                }
            }
        });

    }

    /**
     * Fire-and-forget: the outcome is only logged. It is called from the Done branch and from
     * every failure branch after a token request has been sent.
     */
    private void deleteAliOssFile() {
        if (!TextUtils.isEmpty(aliOssFileName)) {
            AliOssAdvanceTool.getInstance(activity).deleteFile(aliOssFileName, new AliOssAdvanceTool.OssCallBack() {
                @Override
                public void onSuccess(String message) {
                    MyLogUtils.i("Delete Success: " + message);
                }

                @Override
                public void onFailure(String message) {
                    MyLogUtils.i("Delete Fail: " + message);
                }
            });
        }
    }

    //4、获取到返回的pdf下载地址，下载保存到本地
    private void downloadFile(final String fileUrl) {
        // Skips the download if the user has already left the screen.
        if (isFinishing()) {
            return;
        }
        MyLogUtils.i("downloadFile: " + fileUrl);
        // Swaps the extension for .pdf, so "report.docx" becomes "report.pdf". The cut is at the
        // last dot, so "a.b.doc" becomes "a.b.pdf".
        String fileName = docBean.getName().substring(0, docBean.getName().lastIndexOf(".")) + ".pdf";
        OkHttpUtils.get().tag("task_download_file_tag").url(fileUrl)
                .build().execute(new FileCallBack(MyApp.DEST_FILE_DIR, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    ToastUtils.showLongToast("下载已取消");
                } else {
                    MyLogUtils.e(e.toString());
                    progressDia.dismiss();
                    TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "下载失败，是否重试？", "重试", new OnDialogOkListener() {
                        @Override
                        public void onClickOk() {
                            // A retry downloads the same URL again. Polling has already stopped,
                            // so it does not start on its own.
                            downloadFile(fileUrl);
                        }
                    });
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (0 <= progress & 1 >= progress) {
                    setPro(progress * 100);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                // Checked again because the download may finish after the screen has closed.
                if (isFinishing()) {
                    return;
                }
                MyLogUtils.i("onResponse: " + response.getAbsolutePath() + "  " + response.exists());
                progressDia.dismiss();

                // The new record takes its name, path, time and size from the saved file and uses
                // the PDF icon.
                DocBean newDocBean = new DocBean();
                newDocBean.setIconId(R.mipmap.pdf_icon);
                newDocBean.setName(response.getName());
                newDocBean.setPath(response.getAbsolutePath());
                newDocBean.setTime(response.lastModified());
                newDocBean.setSize(response.length());

                SqlUtils.getInstance().addBean(newDocBean);

                ConvertSuccessActivity.start(activity, new DocBean[]{newDocBean});

                // Tells the other screens to refresh the record list and to close the document
                // chooser before this one finishes.
                MyApp.sendBroadcast(context, "refreshConvertRecord");
                MyApp.sendBroadcast(context, "closeChooseDoc");

                finish();
            }
        });
    }

    /**
     * Builds the text to sign from two lowercase header lines joined by a newline, in the same
     * order as the headers list "x-date x-source". It signs that text with HMAC-SHA1 keyed by
     * MyApp.SECRET_KEY. On any exception it returns an empty string, and the request is still
     * sent.
     */
    private String calcAuthorization(String source, String xdate) {
        String signStr = "x-date: " + xdate + "\n" + "x-source: " + source;
        String auth = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            Key sKey = new SecretKeySpec(MyApp.SECRET_KEY.getBytes(StandardCharsets.UTF_8), mac.getAlgorithm());
            mac.init(sKey);
            byte[] hash = mac.doFinal(signStr.getBytes(StandardCharsets.UTF_8));

            BASE64Encoder encoder = new BASE64Encoder();
            // An HMAC-SHA1 result is 20 bytes, so the Base64 signature is 28 characters long.
            String sign = encoder.encode(hash);

            // Packs the key id, algorithm, signed header names and signature into the one
            // Authorization header value.
            auth = "hmac id=\"" + MyApp.SECRET_ID + "\", algorithm=\"hmac-sha1\", headers=\"x-date x-source\", signature=\"" + sign + "\"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth;
    }

    @Override
    protected void onDestroy() {
        // Polling stops with the screen. The title bar is released before the superclass teardown.
        if (reqTimer != null) {
            reqTimer.cancel();
        }
        titleBar.onDestroy();
        super.onDestroy();
    }
}
