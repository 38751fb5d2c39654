/*
 * Lets the user add a password to a PDF or remove one, depending on the target string passed to
 * start. initLayout reads the target and the DocBean from the intent, and init then uses both to
 * fill in the title, the file details and the button text, so the two must run in that order.
 * operate first checks that a password was typed. It then either calls doEncryption directly or
 * passes removePassword a callback; both routes end in onSuccess, which hands the resulting file
 * to showResults.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.bean.RecordBean;
import com.tallaria.pdfseries.databinding.ActivityPdfSavaBinding;
import com.tallaria.pdfseries.utils.PDFEncryptionUtility;
import com.tallaria.pdfseries.utils.StatusbarUtils;

import java.io.File;

/**
 * PDF加密 / 解密
 */
public class PdfSavaActivity extends MainActivity {
    private ActivityPdfSavaBinding b;
    /**
     * Compared with RecordBean.TARGET_ADD_PASSWORD; any other value takes the remove-password
     * route, and the same string is used to build the title and the button text.
     */
    private String target;//"加密" 或 "解密"
    private DocBean docBean;

    /**
     * The extra keys written here must match the ones initLayout reads back.
     */
    public static void start(Activity activity, String target, DocBean docBean) {
        Intent intent = new Intent(activity, PdfSavaActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("docBean", docBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityPdfSavaBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        target = getIntent().getStringExtra("target");
        docBean = (DocBean) getIntent().getSerializableExtra("docBean");
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);
        b.titleBar.setTitleName("PDF" + target);

        b.fileName.setText(docBean.getName());
        b.fileTime.setText(MyApp.getTime(docBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        b.fileSize.setText(MyApp.formatFileSize(docBean.getSize()));

        b.passwordVisibleBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Switches between plain and masked text; setSelection then puts the caret back at the
            // end of the typed password.
            b.editPass.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            b.editPass.setSelection(b.editPass.getText().length());
        });

        b.operationBtn.setText("开始" + target);
        b.operationBtn.setOnClickListener(v -> operate());
    }

    private void operate() {
        String pwd = b.editPass.getText().toString();
        // An empty password stops here with a prompt, and no PDFEncryptionUtility is created.
        if (TextUtils.isEmpty(pwd)) {
            say("请输入密码");
            return;
        }
        PDFEncryptionUtility utility = new PDFEncryptionUtility(activity);
        if (RecordBean.TARGET_ADD_PASSWORD.equals(target)) {
            try {
                String newPath = utility.doEncryption(docBean.getPath(), pwd);
                // null: the file was already encrypted, and the utility has said so.
                if (newPath != null) {
                    onSuccess(newPath);
                }
            } catch (Exception e) {
                say("加密失败");
            }
        } else {
            // Removing a password reports back through the callback rather than a return value, so
            // onSuccess runs only when the utility calls it.
            utility.removePassword(docBean.getPath(), pwd, this::onSuccess);
        }
    }

    private void onSuccess(String path) {
        showResults(new File(path));
    }

    @Override
    protected void onDestroy() {
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
