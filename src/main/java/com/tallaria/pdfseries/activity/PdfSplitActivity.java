/*
 * Splits one PDF into single-page files on a background task and shows the files produced. The
 * document arrives wrapped in a ChooseDocBean and is unwrapped in initLayout; init fills in the
 * file details and wires up the buttons. split opens the shared progress dialog and starts a
 * SplitSinglePDFTask. The task's listener turns progress fractions into percentages and the list
 * of output paths into File objects for showResults. The task field is shared with the dialog's
 * cancel button, which cancels the task.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.bean.ChooseDocBean;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.databinding.ActivityPdfSplitBinding;
import com.tallaria.pdfseries.task.SplitSinglePDFTask;
import com.tallaria.pdfseries.utils.StatusbarUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * PDF拆分：每页一个PDF
 */
public class PdfSplitActivity extends MainActivity {
    private ActivityPdfSplitBinding b;
    private DocBean docBean;
    private SplitSinglePDFTask task;

    public static void start(Activity activity, ChooseDocBean chooseDocBean) {
        Intent intent = new Intent(activity, PdfSplitActivity.class);
        intent.putExtra("chooseDocBean", chooseDocBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityPdfSplitBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        // The caller must supply the chooseDocBean extra, because getDocBean is called on the cast
        // result straight away.
        docBean = ((ChooseDocBean) getIntent().getSerializableExtra("chooseDocBean")).getDocBean();
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);

        b.fileIcon.setImageResource(docBean.getIconId());
        b.fileName.setText(docBean.getName());
        b.fileTime.setText(MyApp.getTime(docBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        b.fileSize.setText(MyApp.formatFileSize(docBean.getSize()));

        b.startSplitBtn.setOnClickListener(v -> split());
        b.cancelBtn.setOnClickListener(v -> finish());
        // proCancelBtn and progressDia come from MainActivity; task stays null until split has run
        // once, hence the null check.
        proCancelBtn.setOnClickListener(v -> {
            if (task != null) {
                task.cancel(true);
            }
            progressDia.dismiss();
        });
    }

    private void split() {
        setProgressDia("正在拆分", new DocBean[]{docBean}, "正在拆分中", MyApp.formatFileSize(docBean.getSize()), "取消拆分");
        // Resets the bar so that a second split does not start from the previous run's value.
        setPro(0);
        progressDia.show();
        task = new SplitSinglePDFTask(new SplitSinglePDFTask.PdfSplitListener() {
            @Override
            public void onPdfSplitFinished(ArrayList<String> result) {
                progressDia.dismiss();
                File[] files = new File[result.size()];
                // Files keep the task's order, so files[i] is the path at result.get(i).
                for (int i = 0; i < result.size(); i++) {
                    files[i] = new File(result.get(i));
                }
                showResults(files);
            }

            @Override
            public void onPdfSplitFailed(String message) {
                // Called on the worker thread. A cancel interrupts the reading (an IOException
                // without a message): that is no failure to report.
                if (task.isCancelled()) {
                    return;
                }
                runOnUiThread(() -> progressDia.dismiss());
                say(message);
            }

            @Override
            public void onPdfSplitProgress(float progress) {
                if (progressDia.isShowing()) {
                    // Progress arrives as a fraction, so 0.25 shows as 25; updates that arrive
                    // after the dialog has closed are ignored.
                    setPro(progress * 100);
                }
            }
        });
        // correctPath, the unlocked copy of an encrypted PDF, is used in place of path whenever it
        // is set.
        task.execute(TextUtils.isEmpty(docBean.getCorrectPath()) ? docBean.getPath() : docBean.getCorrectPath());
    }

    @Override
    protected void onDestroy() {
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
