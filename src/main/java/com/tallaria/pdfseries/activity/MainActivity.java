/*
 * Base for the app's screens. onCreate stores the instance as activity and context, builds the PDF
 * helper and two dialogs, then calls the subclass's initLayout and init in that order. Subclasses
 * get toasts and a loading dialog, both posted to the UI thread, along with setters for the
 * download and converting dialogs. They also get an app-data request that offers a retry dialog on
 * network failure. For encrypted PDFs a password dialog passes the unlocked path to a listener,
 * and showResults records finished files in the database before opening the success screen.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.ProgressAdapter;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnPassCorrectListener;
import com.tallaria.pdfseries.interfaces.OnPostSuccessListener;
import com.tallaria.pdfseries.popup.CustmDia;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.sql.SqlUtils;
import com.tallaria.pdfseries.utils.DialogUtils;
import com.tallaria.pdfseries.utils.PDFEncryptionUtility;
import com.tallaria.pdfseries.utils.PDFUtils;
import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;

import okhttp3.Response;

public abstract class MainActivity extends BaseGTActivity {
    /**
     * Refers to the dialog from the most recent show; a hide closes that one.
     */
    protected Dialog loading;
    protected CustmDia progressDia;
    protected CustmDia downLoadDia;
    protected TextView downLoadPro;
    public Button proCancelBtn;
    public ProgressAdapter progressAdapter;
    private TextView proTitle;
    private TextView proConvertState;
    private RecyclerView fileRecycle;
    private ProgressBar progressBar;
    private TextView progressNum;
    private TextView proAfterSize;
    protected Activity activity;
    protected Context context;

    // PDF加密用
    private PDFUtils mPDFUtils;
    private CustmDia custmDia;
    private boolean isPDFDencrypted = false;
    private File file;

    /**
     * Both branches are posted to the UI thread, so network callbacks on any thread may call it.
     * Each show builds a new dialog and does not reuse the old one.
     */
    public void setLoading(boolean isShow, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    loading = DialogUtils.createLoadingDialog(context, msg);
                } else {
                    DialogUtils.closeDialog(loading);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and context are set before the dialogs are built, because both builders inflate
        // with context. The dialogs exist before initLayout and init, so subclasses may use them
        // from init.
        activity = this;
        context = this;
        mPDFUtils = new PDFUtils(this);
        initDownLoadDia();
        initProgressDia();
        initLayout();
        init();
    }

    public void say(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    private void initDownLoadDia() {
        View view = LayoutInflater.from(context).inflate(R.layout.dia_progress, null);
        downLoadDia = CustmDia.initDia(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, view);
        downLoadDia.setCanceledOnTouchOutside(false);
        // Clearing the percentage on dismiss lets the next showing start blank instead of with the
        // last value.
        downLoadDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // setDownloadPro guards the same way, so a missing progress view is ignored.
                if(downLoadPro == null) {
                    return;
                }
                if(!TextUtils.isEmpty(downLoadPro.getText().toString())){
                    downLoadPro.setText("");
                }
            }
        });
        // Looked up after the listener is attached, which only reads the field when the dialog
        // closes, by then it is set.
        downLoadPro = view.findViewById(R.id.progress);
    }

    public void setDownloadPro(int pro) {
        if(downLoadPro == null){
            return;
        }
        // For pro 45 the label reads 45%.
        downLoadPro.setText(pro + "%");
    }

    private void initProgressDia() {
        View view = LayoutInflater.from(context).inflate(R.layout.dia_converting, null);
        progressDia = CustmDia.initDia(context, MyApp.screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, view);
        // Returning true consumes every key, back included. Together with ignoring outside
        // touches, this means the converting dialog closes only from code.
        progressDia.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        progressDia.setCanceledOnTouchOutside(false);
        proTitle = view.findViewById(R.id.title);
        fileRecycle = view.findViewById(R.id.fileRecycle);
        fileRecycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        progressAdapter = new ProgressAdapter();
        fileRecycle.setAdapter(progressAdapter);
        proConvertState = view.findViewById(R.id.convertState);
        progressBar = view.findViewById(R.id.progressBar);
        progressNum = view.findViewById(R.id.progressNum);
        proAfterSize = view.findViewById(R.id.afterSize);
        proCancelBtn = view.findViewById(R.id.cancelBtn);
    }

    public void setProgressDia(String title, DocBean[] docBeans, String convertState, String afterSize, String cancelText) {
        proTitle.setText(title);
        progressAdapter.setDocBeans(docBeans);
        proConvertState.setText(convertState);
        proAfterSize.setText(afterSize);
        proCancelBtn.setText(cancelText);
    }

    public void setPro(float pro) {
        // The bar takes the value cut to an int while the label shows the float: 37.5 gives a bar
        // at 37 and the text 37.5%.
        progressBar.setProgress((int) pro);
        progressNum.setText(pro + "%");
    }

    /**
     * OnSuccess passes the bean on without reading its success flag, so the listener decides what
     * a refused response means. A network failure closes any loading dialog and offers a retry
     * that repeats the call with the same arguments.
     */
    public void getUpdate(boolean isNeedDia, OnPostSuccessListener<UpdateBean> postSuccessListener) {
        HttpUtils.getInstance().postUpdate(new CustomCallBack<UpdateBean>() {
            @Override
            public void OnBefore() {
                if (isNeedDia) {
                    setLoading(true, "更新数据");
                }
            }

            @Override
            public void OnSuccess(Response response, UpdateBean updateBean) {
                setLoading(false, null);
                postSuccessListener.OnSuccess(updateBean);
            }

            @Override
            public void OnFailed() {
                setLoading(false, null);
                TipsDia.ShowTipsDialog(
                        context, MyApp.screenWidth * 4 / 5, "网络请求出问题了，是否重试", "重新请求", new OnDialogOkListener() {
                            @Override
                            public void onClickOk() {
                                getUpdate(isNeedDia, postSuccessListener);
                            }
                        }
                );
            }
        });
    }

    /**
     * When the file is encrypted, shows a password dialog and returns true; the caller then waits
     * for the listener to get the unlocked path. Otherwise returns false with no UI.
     */
    protected boolean isPDFEncrypted(DocBean docBean, OnPassCorrectListener correctListener) {
        if (mPDFUtils.isPDFEncrypted(docBean.getPath())) {
            View view = LayoutInflater.from(context).inflate(R.layout.dia_pass_word, null);
            // Kept in a field so pdfDeciphering can dismiss it after a correct password; each
            // encrypted check replaces it.
            custmDia = CustmDia.initDia(context, MyApp.screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, view);
            EditText editPass = view.findViewById(R.id.editPass);
            View tvCancel = view.findViewById(R.id.cancel);
            View tvSure = view.findViewById(R.id.sure);
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pdfDeciphering(
                            docBean.getPath(), editPass.getText().toString(), correctListener
                    );
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    custmDia.dismiss();
                }
            });
            custmDia.show();
            return true;
        } else {
            return false;
        }
    }

    private void pdfDeciphering(String path, String password, OnPassCorrectListener correctListener) {
        PDFEncryptionUtility pdfUtil = new PDFEncryptionUtility(this);
        // An empty result path finishes this screen. A non-empty one closes the password dialog,
        // records that a decrypted copy exists and hands the path to the listener, if one was
        // given.
        pdfUtil.removePassword(path, password, filePath -> {
            if (TextUtils.isEmpty(filePath)) {
                finish();
            } else {
                custmDia.dismiss();
                isPDFDencrypted = true;
                if (correctListener != null) {
                    correctListener.onCorrect(filePath);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (isPDFDencrypted) {
            if (file != null) {
                isPDFDencrypted = false;
                file.delete();
            }
        }
        super.onDestroy();
    }

    /**
     * Ends a job: records each result file, shows them in ConvertSuccessActivity, tells the records
     * tab to refresh and the chooser to close, then finishes this screen.
     */
    protected void showResults(File... files) {
        // The array keeps the order of the arguments, and each entry is saved through SqlUtils
        // before the success screen opens. With no files, an empty array is still passed on.
        DocBean[] newDocBeans = new DocBean[files.length];
        for (int i = 0; i < files.length; i++) {
            DocBean newDocBean = new DocBean();
            // The icon is chosen from the file name alone, so the extension decides it.
            newDocBean.setIconId(MyApp.getIcon(files[i].getName()));
            newDocBean.setName(files[i].getName());
            newDocBean.setPath(files[i].getAbsolutePath());
            newDocBean.setSize(files[i].length());
            newDocBean.setTime(files[i].lastModified());
            SqlUtils.getInstance().addBean(newDocBean);
            newDocBeans[i] = newDocBean;
        }
        ConvertSuccessActivity.start(activity, newDocBeans);
        MyApp.sendBroadcast(context, "refreshConvertRecord");
        MyApp.sendBroadcast(context, "closeChooseDoc");
        finish();
    }

    /**
     * Runs once from onCreate after initLayout; subclasses look up views and start their work
     * here.
     */
    protected abstract void init();

    /**
     * Runs before init, so it must set the content view that init's findViewById calls depend on.
     */
    protected abstract void initLayout();
}
