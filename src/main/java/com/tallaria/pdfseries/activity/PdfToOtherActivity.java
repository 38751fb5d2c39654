/*
 * Converts a PDF into an office, text or HTML format through a remote service, in three steps.
 * startChange uploads the file with a signed request; requestFileTimer polls the query endpoint
 * every second with the token it gets back; downloadFile saves the finished file to
 * MyApp.DEST_FILE_DIR and shows it. reqTimer links the steps: a query answer is acted on only
 * while reqTimer is non-null, and cancelling, any final status and onDestroy all clear it. Each
 * failure closes the dialog and offers a retry that re-enters the failed step.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.AliResponse;
import com.tallaria.pdfseries.bean.ConvertBean;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.bean.QueryResult;
import com.tallaria.pdfseries.bean.RecordBean;
import com.tallaria.pdfseries.http.OkHttpUtils;
import com.tallaria.pdfseries.http.callback.Callback;
import com.tallaria.pdfseries.http.callback.FileCallBack;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.util.des.BASE64Encoder;

import java.io.File;
import java.nio.charset.StandardCharsets;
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

/**
 * PDF转WORD/EXCEL/PPT/TXT/HTML：上传PDF到转换接口，按token轮询结果，下载、记录并显示。
 */
public class PdfToOtherActivity extends MainActivity {

    private TitleBar titleBar;
    private DocBean docBean;
    /**
     * One of the RecordBean.TARGET_PDF_TO_* values; it is shown as the title and mapped to a file
     * suffix by getTargetSuffix.
     */
    private String target;
    /**
     * Non-null only while polling; the query callbacks check it to decide whether an answer still
     * counts.
     */
    private Timer reqTimer;

    public static void start(Activity activity, DocBean docBean, String target) {
        Intent it = new Intent(activity, PdfToOtherActivity.class);
        it.putExtra("docBean", docBean);
        it.putExtra("target", target);
        activity.startActivity(it);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pdf_to_other);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        docBean = (DocBean) getIntent().getSerializableExtra("docBean");
        target = getIntent().getStringExtra("target");

        // The dialog is configured once here, and every later attempt and retry shows this same
        // dialog again.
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

        findViewById(R.id.startChangeBtn).setOnClickListener(v -> startChange());
        // 取消转换: stops polling and closes the screen; answers that arrive later are dropped.
        proCancelBtn.setOnClickListener(v -> {
            cancelTimer();
            progressDia.dismiss();
            finish();
        });
    }

    // 目标格式的后缀，如 PDF转WORD 为 .docx
    private String getTargetSuffix() {
        // Any target that is not listed, including the Word target, falls back to .docx.
        switch (target) {
            case RecordBean.TARGET_PDF_TO_EXCEL:
                return RecordBean.XLSX;
            case RecordBean.TARGET_PDF_TO_PPT:
                return RecordBean.PPTX;
            case RecordBean.TARGET_PDF_TO_TXT:
                return RecordBean.TXT;
            case RecordBean.TARGET_PDF_TO_HTML:
                return RecordBean.HTML;
            default:
                return RecordBean.DOCX;
        }
    }

    //1、上传PDF和目标格式（type 为不带点的后缀）
    private void startChange() {
        if (!Utils.isNetworkAvailable(context)) {
            say("网络不可用");
            return;
        }
        File sendFile = new File(TextUtils.isEmpty(docBean.getCorrectPath()) ? docBean.getPath() : docBean.getCorrectPath());
        // Formats the time as a GMT date with English day and month names; the same xdate string
        // is both sent as X-Date and signed, so the two always carry an identical value.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String xdate = sdf.format(Calendar.getInstance().getTime());

        progressDia.show();
        // type is the suffix without its dot, so .xlsx sends xlsx; the Authorization header signs
        // the X-Date and X-Source values that are sent with it.
        OkHttpUtils.post()
                .url(ConvertBean.PDF2DOC_URL)
                .tag(ConvertBean.TAG_HTTP_UPLOAD_TASK)
                .addFile("file", sendFile.getName(), sendFile)
                .addParams("type", getTargetSuffix().substring(1))
                .addHeader("X-Source", "market")
                .addHeader("X-Date", xdate)
                .addHeader("Authorization", calcAuthorization("market", xdate))
                .build().execute(new Callback<AliResponse>() {
            @Override
            public AliResponse parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getFromClass(response.body().string(), AliResponse.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                progressDia.dismiss();
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "文件上传失败，是否重试？", "重试", () -> startChange());
            }

            @Override
            public void onResponse(AliResponse response, int id) {
                // 10000 is the only code treated as accepted; its token starts the polling, and
                // the dialog stays open meanwhile.
                if (response.getCode() == 10000) {
                    requestFileTimer(response.getResult().getToken());
                } else {
                    progressDia.dismiss();
                    TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换出错：" + response.getMsg() + "，是否重试?", "重试", () -> startChange());
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Only fractions from 0 to 1 move the bar, so 0.4 shows as 40; both comparisons
                // are always evaluated and have no side effects.
                if (0 <= progress & 1 >= progress) {
                    setPro(progress * 100);
                }
            }
        });
    }

    //2、每秒轮询转换结果
    private void requestFileTimer(String token) {
        // A retry tapped after the screen has begun finishing does not start a new timer.
        if (isFinishing()) {
            return;
        }
        // Any earlier timer is cancelled first, so a retry never leaves two pollers running.
        if (reqTimer != null) {
            reqTimer.cancel();
        }
        reqTimer = new Timer();
        reqTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestFile(token);
            }
        }, 0, 1000);
    }

    // Polls overlap when an answer takes over a second; once the polling has ended (reqTimer
    // null), later answers are dropped.
    private void cancelTimer() {
        if (reqTimer != null) {
            reqTimer.cancel();
            reqTimer = null;
        }
    }

    private void requestFile(final String token) {
        OkHttpUtils.get()
                .url(ConvertBean.QUERY_URL)
                .addParams("token", token)
                .build().execute(new Callback<QueryResult>() {
            @Override
            public QueryResult parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getFromClass(response.body().string(), QueryResult.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A null timer means polling has already ended (done, failed, cancelled or
                // destroyed), so a late error is ignored.
                if (reqTimer == null) {
                    return;
                }
                cancelTimer();
                progressDia.dismiss();
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换出错，是否重试？", "重试", () -> requestFileTimer(token));
            }

            @Override
            public void onResponse(QueryResult response, int id) {
                if (reqTimer == null) {
                    return;
                }
                // Any code other than 10000 ends polling with a toast and offers no retry.
                if (response.getCode() != 10000) {
                    cancelTimer();
                    progressDia.dismiss();
                    ToastUtils.showShortToast(response.getMsg());
                    return;
                }
                QueryResult.Result result = response.getResult();
                switch (result.getStatus()) {
                    case "Done":
                        cancelTimer();
                        // fileurl is preferred, and pdfurl is used only when fileurl is empty.
                        downloadFile(TextUtils.isEmpty(result.getFileurl()) ? result.getPdfurl() : result.getFileurl());
                        break;
                    case "Doing":
                    case "Pending":
                        // Pending and Doing leave the timer running, and only in-range progress
                        // moves the bar, so 0.75 shows as 75. A status outside these four does
                        // nothing, and polling goes on.
                        if (0 <= result.getProgress() & 1 >= result.getProgress()) {
                            setPro(result.getProgress() * 100);
                        }
                        break;
                    case "Failed":
                        cancelTimer();
                        progressDia.dismiss();
                        // Retrying after Failed starts again from the upload rather than polling
                        // the same token.
                        TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "转换失败：" + result.getReason() + "，是否重试？", "重试", () -> startChange());
                        break;
                }
            }
        });
    }

    //3、下载结果，保存为 原文件名 + 目标后缀
    private void downloadFile(final String fileUrl) {
        if (isFinishing()) {
            return;
        }
        MyLogUtils.i("downloadFile: " + fileUrl);
        String name = docBean.getName();
        // Uses the same base-name rule as elsewhere: report.pdf with the Excel target is saved as
        // report.xlsx.
        String fileName = (name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name) + getTargetSuffix();
        OkHttpUtils.get().tag(ConvertBean.TAG_HTTP_DOWNLOAD_TASK).url(fileUrl)
                .build().execute(new FileCallBack(MyApp.DEST_FILE_DIR, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogUtils.e(e.toString());
                progressDia.dismiss();
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "下载失败，是否重试？", "重试", () -> downloadFile(fileUrl));
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (0 <= progress & 1 >= progress) {
                    setPro(progress * 100);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                // If the screen is already finishing, no result is shown, although the file has
                // still been written.
                if (isFinishing()) {
                    return;
                }
                progressDia.dismiss();
                showResults(response);
            }
        });
    }

    // 与 OtherToPdfActivity 相同的网关签名
    private String calcAuthorization(String source, String xdate) {
        // The string to sign lists x-date and then x-source, in the same order as the headers
        // field of the value returned.
        String signStr = "x-date: " + xdate + "\n" + "x-source: " + source;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(MyApp.SECRET_KEY.getBytes(StandardCharsets.UTF_8), mac.getAlgorithm()));
            // The HMAC-SHA1 digest is Base64-encoded to form the signature value.
            String sign = new BASE64Encoder().encode(mac.doFinal(signStr.getBytes(StandardCharsets.UTF_8)));
            return "hmac id=\"" + MyApp.SECRET_ID + "\", algorithm=\"hmac-sha1\", headers=\"x-date x-source\", signature=\"" + sign + "\"";
        } catch (Exception e) {
            // On any crypto error this returns an empty string, and the upload is sent with that
            // header value.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the timer also makes any query answer still in flight drop out at the reqTimer
        // check.
        cancelTimer();
        titleBar.onDestroy();
        super.onDestroy();
    }
}
