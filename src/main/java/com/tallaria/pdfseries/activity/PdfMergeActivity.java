/*
 * Shows the PDFs passed in and merges them in a background MergePDFsTask. The task reports
 * progress, failure or the merged file's path through an OnMergeListener. On success, the merged
 * file is recorded in the database, the success screen opens, other screens are told to refresh or
 * close, and this screen finishes.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.ConvertSuccessAdapter;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.interfaces.OnMergeListener;
import com.tallaria.pdfseries.sql.SqlUtils;
import com.tallaria.pdfseries.task.MergePDFsTask;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.TitleBar;

import java.io.File;

public class PdfMergeActivity extends MainActivity {

    private TitleBar titleBar;
    /**
     * Read from the intent extras. The same array, in the same order, is shown in the list and
     * handed to the merge task.
     */
    private DocBean[] docBeans;
    private ConvertSuccessAdapter fileAdapter;
    private MergePDFsTask task;

    public static void start(Activity activity, DocBean[] docBeans) {
        Intent it = new Intent(activity, PdfMergeActivity.class);
        it.putExtra("docBeans", docBeans);
        activity.startActivity(it);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pdf_merge);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        docBeans = (DocBean[]) getIntent().getSerializableExtra("docBeans");
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        RecyclerView fileRecycle = findViewById(R.id.fileRecycle);
        fileRecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The list shows the files in the order they are passed to the task.
        fileAdapter = new ConvertSuccessAdapter(docBeans);
        fileRecycle.setAdapter(fileAdapter);

        findViewById(R.id.startMergeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergePdfs();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(v -> finish());
    }

    private void mergePdfs() {
        // A click while a merge runs is ignored; otherwise a new task is built and replaces the
        // previous reference in the task field.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        task = new MergePDFsTask(new OnMergeListener() {
            @Override
            public void onProgress(float progress) {
                // Progress values are only written while the dialog is showing.
                if (progressDia.isShowing()) {
                    setPro(progress);
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the screen stays open and shows the message, so the user can press
                // merge again.
                progressDia.dismiss();
                say(message);
            }

            @Override
            public void onSuccess(String path) {
                File file = new File(path);

                DocBean newDocBean = new DocBean();
                // The merged record takes its icon from the first source file, so this step needs
                // at least one entry in docBeans.
                newDocBean.setIconId(docBeans[0].getIconId());
                newDocBean.setName(file.getName());
                newDocBean.setPath(file.getAbsolutePath());
                newDocBean.setSize(file.length());
                newDocBean.setTime(file.lastModified());

                // Stores the record before opening the success screen and sending the refresh
                // broadcast.
                SqlUtils.getInstance().addBean(newDocBean);

                ConvertSuccessActivity.start(activity, new DocBean[]{newDocBean});

                MyApp.sendBroadcast(context, "refreshConvertRecord");
                MyApp.sendBroadcast(context, "closeChooseDoc");

                finish();
            }
        });
        // An AsyncTask instance can run only once, which is why each click builds a new task. The
        // whole array is passed as the varargs input.
        task.execute(docBeans);
    }

    @Override
    protected void onDestroy() {
        titleBar.onDestroy();
        super.onDestroy();
    }
}
