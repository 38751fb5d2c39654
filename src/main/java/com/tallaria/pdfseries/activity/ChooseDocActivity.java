/*
 * Lets the user pick documents from a storage scan and routes each pick to the screen for the
 * chosen operation. The start method passes the extensions to scan, a target type and an
 * operation, and initLayout reads them back. init then builds the title bar, the search box, a
 * three-column type grid and the main list, and it scans only once read and write permissions are
 * granted. Tapping a type opens a bottom dialog that lists files from one fixed directory, loaded
 * by queryFileFromDir. Both lists share listClick, which uses whether the dialog is showing to
 * decide which adapter a position belongs to. In multi-select mode, checked items collect in
 * docBeans until the title bar's confirm text passes them on.
 */
package com.tallaria.pdfseries.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.ChooseDocTypeAdapter;
import com.tallaria.pdfseries.adapter.ConvertRecordAdapter;
import com.tallaria.pdfseries.bean.ChooseDocBean;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnDocLoadListener;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.interfaces.OnPassCorrectListener;
import com.tallaria.pdfseries.popup.CustmDia;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.task.QueryFileTask;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.CustomGridLayoutLManager;
import com.tallaria.pdfseries.widget.NoBean;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseDocActivity extends MainActivity {
    /**
     * These paths are built once, when the class loads, from the external storage root.
     * OnItemClick maps type-grid positions 0, 1 and 2 to DIR_PATH_WX, DIR_PATH_QQ and
     * DIR_PATH_DOWNLOAD.
     */
    public static final String DIR_PATH_WX = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm";
    public static final String DIR_PATH_QQ = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq";
    public static final String DIR_PATH_DOWNLOAD = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * These are the file extensions, passed unchanged to QueryFileTask for both the full scan and
     * the directory scans.
     */
    private String[] searchFileType;
    private String targetFileType;//当前选择类型，
    private String operation;//类别，用于执行
    private NoBean noBean, diaNoBean;
    private TitleBar titleBar;
    private EditText editSearch;
    private Button searchBtn;
    private CustmDia dirListDia;
    private ChooseDocTypeAdapter docTypeAdapter;
    private ConvertRecordAdapter recordAdapter, dirAdapter;
    private TextView dirDiaTitle;
    private boolean isCheckMore;//是否多选
    /**
     * This list is only created in multi-select mode and is null otherwise. It is passed to every
     * setList call on both adapters, so checks made in the dialog and in the main list land in one
     * list.
     */
    private List<ChooseDocBean> docBeans;//多选
    /**
     * After each successful full scan, this is replaced with a copy of the record adapter's list.
     * Search filters it and delete removes from it, so filtering never needs a rescan.
     */
    private List<ChooseDocBean> allDocs = new ArrayList<>();//扫描到的全部文件，搜索在其中按名称过滤
    /**
     * The search button and permissionClick compare noBean's text with this exact string to detect
     * the missing-permission state. Changing the wording in one place only would break that check.
     */
    private final String NO_PERMISSION_MARK = "您还没有授予APP权限\n点击立即授权";

    /**
     * Registered in initLayout and unregistered in onDestroy; the two calls must stay paired.
     */
    private ChooseDocBroadcastReceiver broadcastReceiver;

    //合并、图片转PDF可以多选
    public static void start(Activity activity, String[] searchFileType, String targetFileType, String operation) {
        // These extra keys must match the ones read in initLayout.
        Intent intent = new Intent(activity, ChooseDocActivity.class);
        intent.putExtra("searchFileType", searchFileType);
        intent.putExtra("targetFileType", targetFileType);
        intent.putExtra("operation", operation);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_choose_doc);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        // Registering here lets a later screen close this one by broadcasting "closeChooseDoc".
        broadcastReceiver = new ChooseDocBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("closeChooseDoc");
        registerReceiver(broadcastReceiver,filter);

        searchFileType = getIntent().getStringArrayExtra("searchFileType");
        targetFileType = getIntent().getStringExtra("targetFileType");
        operation = getIntent().getStringExtra("operation");
        // targetFileType must be present, because a missing extra throws here. Only "合并" and
        // "图片转PDF" enable multi-select; for example, "拆分" keeps docBeans null.
        isCheckMore = targetFileType.equals("合并") || targetFileType.equals("图片转PDF");
        if (isCheckMore) {
            docBeans = new ArrayList<>();
        }
    }


    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);
        // In single-select mode the right text is empty and gets no click listener.
        titleBar.rightText.setText(isCheckMore ? "确认" : "");
        MyApp.setTextColor(context, titleBar.rightText, R.color.c3e9ffb);
        if(isCheckMore){
            titleBar.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selections are copied in the order they were checked. With nothing checked,
                    // an empty array is still passed to the next screen.
                    DocBean[] docBeanArray = new DocBean[docBeans.size()];
                    for (int i = 0; i < docBeans.size(); i++) {
                        docBeanArray[i] = docBeans.get(i).getDocBean();
                    }
                    if (targetFileType.equals("图片转PDF")) {
                        ImgToPdfActivity.start(activity, docBeanArray);
                    } else {
                        PdfMergeActivity.start(activity, docBeanArray);
                    }
                    // Finishing after the start call means pressing back on the next screen does
                    // not return here.
                    finish();
                }
            });
        }
        noBean = findViewById(R.id.noBean);
        noBean.setOnClickListener(permissionClick);
        editSearch = findViewById(R.id.editSearch);
        searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(v -> {
            // Without permission allDocs is empty, and searching would replace the permission
            // message with "暂无数据". That would stop permissionClick from recognising the state, so
            // the search returns early.
            if (noBean.markName.getText().toString().equals(NO_PERMISSION_MARK)) {
                return;
            }
            String key = editSearch.getText().toString().trim();
            List<ChooseDocBean> shown = new ArrayList<>();
            for (ChooseDocBean bean : allDocs) {
                // The match is a case-sensitive substring test. An empty key matches every
                // document, which restores the full list.
                if (bean.getDocBean().getName().contains(key)) {
                    shown.add(bean);
                }
            }
            // docBeans is passed along so that rows already checked keep their marks after
            // filtering.
            recordAdapter.setList(shown, docBeans);
            noBean.markName.setText("暂无数据");
            noBean.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        });
        //文档类型
        RecyclerView typeRecycle = findViewById(R.id.chooseTypeRecycle);
        typeRecycle.setLayoutManager(new CustomGridLayoutLManager(context, 3, false));
        typeRecycle.setAdapter(docTypeAdapter = new ChooseDocTypeAdapter());
        docTypeAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int p) {
                docTypeAdapter.setSelect(p);
                // The title text is the key later used by checkDiaList, setType and clearList, so
                // it must be set before the lookup below.
                dirDiaTitle.setText(ChooseDocTypeAdapter.name[p]);
                dirListDia.show();
                // A non-empty list for this type is reused; otherwise positions 0 to 2 trigger a
                // scan. Any other position just shows the dialog.
                List<ChooseDocBean> dirDocBeans = dirAdapter.checkDiaList(dirDiaTitle.getText().toString());
                MyLogUtils.d(String.valueOf(dirDocBeans.size()));
                if (dirDocBeans.size() > 0) {
                    dirAdapter.setType(dirDiaTitle.getText().toString());
                    dirAdapter.setList(dirDocBeans, docBeans);
                } else {
                    if (p == 0) {
                        queryFileFromDir(DIR_PATH_WX, "微信文档");
                    } else if (p == 1) {
                        queryFileFromDir(DIR_PATH_QQ, "QQ文档");
                    } else if (p == 2) {
                        queryFileFromDir(DIR_PATH_DOWNLOAD, "下载文档");
                    }
                }
            }
        });
        //文件记录
        RecyclerView recordRecycle = findViewById(R.id.recordRecycle);
        recordRecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recordRecycle.setAdapter(recordAdapter = new ConvertRecordAdapter(context, isCheckMore));
        recordAdapter.setItemClickListener(listClick);
        // This creates dirListDia, dirAdapter and dirDiaTitle, which the type-grid click and
        // listClick both use.
        initDirListDia();//主要用于微信文档、QQ文档、下载文档

        List<String> uncheckedPermission = PermissionUtils.checkMorePermissions(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // If either permission is missing, no scan runs here; permissionClick starts one after the
        // permission is granted.
        if (uncheckedPermission.size() > 0) {
            noBean.markName.setText(NO_PERMISSION_MARK);
            noBean.setVisibility(View.VISIBLE);
        } else {
            queryFile();
        }
    }

    private void initDirListDia() {
        View diaView = LayoutInflater.from(context).inflate(R.layout.dia_dir_list, null);
        // The dialog spans the full width and two thirds of the height; for example, a 1920-pixel
        // screen gives 1280.
        dirListDia = CustmDia.initDia(context, MyApp.screenWidth, MyApp.screenHeight * 2 / 3, diaView);
        // Outside touches do not dismiss the dialog, so it is normally closed through closeDia,
        // which resets the type selection and clears the dialog list.
        dirListDia.setCanceledOnTouchOutside(false);
        dirListDia.getWindow().setGravity(Gravity.BOTTOM);
        RecyclerView fileRecycle = diaView.findViewById(R.id.dirRecycle);
        fileRecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        fileRecycle.setAdapter(dirAdapter = new ConvertRecordAdapter(context, isCheckMore));
        dirAdapter.setItemClickListener(listClick);

        dirDiaTitle = diaView.findViewById(R.id.dirDiaTitle);
        diaNoBean = diaView.findViewById(R.id.diaNoBean);
        diaView.findViewById(R.id.closeDia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                docTypeAdapter.setSelect(-1);
                dirListDia.dismiss();
                diaNoBean.setVisibility(View.GONE);
                dirAdapter.clearList(dirDiaTitle.getText().toString());
            }
        });
    }

    //对文件列表item的点击事件处理
    private final OnItemClickListener listClick = new OnItemClickListener() {
        @Override
        public void OnItemClick(View v, int p) {
            // This is captured at tap time and reused inside the delete callback, so the removal
            // targets the list that was tapped.
            boolean isDia = dirListDia.isShowing();
            ChooseDocBean docBean;
            if (dirListDia != null && isDia) {
                docBean = dirAdapter.getChooseDocBean(p);
            } else {
                docBean = recordAdapter.getChooseDocBean(p);
            }
            File docFile = new File(docBean.getDocBean().getPath());
            int id = v.getId();
            // shareBtn and moreSet are buttons inside a row; any other view id is treated as a tap
            // on the row itself.
            if (id == R.id.shareBtn) {
                if (docFile.exists())
                    MyApp.share(activity, docFile);
            } else if (id == R.id.moreSet) {
                // The dialog is four fifths of the screen width; for example, 1080 gives 864.
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "确定要删除吗？", "删除", new OnDialogOkListener() {
                    @Override
                    public void onClickOk() {
                        // The result of delete is not checked; the row is removed either way.
                        docFile.delete();
                        if (dirListDia != null && isDia) {
                            dirAdapter.removeItem(p);
                            diaNoBean.setVisibility(dirAdapter.getList().size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // allDocs is updated before removeItem because, once the item is
                            // removed, position p refers to the next item.
                            allDocs.remove(recordAdapter.getChooseDocBean(p));
                            recordAdapter.removeItem(p);
                            noBean.setVisibility(recordAdapter.getList().size() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            } else {
                // Except under "文档安全", a PDF with no stored correct path is checked for encryption
                // first. If isPDFEncrypted returns true, handling stops here; onCorrect then
                // stores the path and re-runs this handler with the same view and position.
                if (!operation.equals("文档安全") && TextUtils.isEmpty(docBean.getDocBean().getCorrectPath()) && docBean.getDocBean().getPath().endsWith(".pdf")) {
                    if (isPDFEncrypted(docBean.getDocBean(), new OnPassCorrectListener() {
                        @Override
                        public void onCorrect(String correctPath) {
                            if (dirListDia != null && dirListDia.isShowing()) {
                                dirAdapter.setCorrectPath(p, correctPath);
                            } else {
                                recordAdapter.setCorrectPath(p, correctPath);
                            }
                            // On this second pass correctPath is no longer empty, so the
                            // encryption check is skipped and dispatch continues.
                            listClick.OnItemClick(v, p);
                        }
                    }))
                        return;
                }
                // Dispatch is on operation first, then targetFileType. An unrecognised operation
                // does nothing.
                if (operation.equals("文档安全")) {
                    PdfSavaActivity.start(activity, targetFileType, docBean.getDocBean());
                } else if (operation.equals("文档处理")) {
                    if (targetFileType.equals("拆分")) {
                        PdfSplitActivity.start(activity, docBean);
                    } else if (targetFileType.equals("合并")) {
                        // Merging toggles a checkmark instead of leaving the screen. The adapter
                        // is chosen by isDia so the mark appears in the list that was tapped.
                        multipleChoice(p, docBean, isDia ? dirAdapter : recordAdapter);
                    } else {
                        PdfEditctivity.start(activity, targetFileType, docBean.getDocBean());
                    }
                } else if (operation.equals("其它转PDF")) {
                    if (targetFileType.equals("图片转PDF")) {
                        multipleChoice(p, docBean, isDia ? dirAdapter : recordAdapter);
                    } else {
                        OtherToPdfActivity.start(activity, docBean.getDocBean(), targetFileType);
                    }
                } else if (operation.equals("PDF转其它")) {
                    if (targetFileType.equals("PDF转图片")) {
                        PdfToImgActivity.start(activity, docBean.getDocBean());
                    } else {
                        PdfToOtherActivity.start(activity, docBean.getDocBean(), targetFileType);
                    }
                }
            }
        }
    };

    //画勾：在doc列表和双列表框点击
    private void multipleChoice(int p/*当前条目pos*/, ChooseDocBean docBean, ConvertRecordAdapter adapter) {
        // The flag is flipped both on the bean and on the adapter's row at position p, so the two
        // stay in step.
        boolean isChecked = docBean.isChecked();//原状态
        docBean.setChecked(!isChecked);//改为相反状态
        adapter.setChecked(p, !isChecked);//改为相反状态
        if (docBean.isChecked()) {//添加到列表里
            docBeans.add(docBean);
            adapter.setList(null, docBeans);//重新赋值，改变当前列表状态
        } else {
            // Matching is by type and pos, not by reference. Only the first entry with the same
            // type and pos is removed; for example, type "全部文件" with pos 3 never matches a dialog
            // entry with pos 3.
            for (int i = 0; i < docBeans.size(); i++) {
                ChooseDocBean docBean_temp = docBeans.get(i);
                String type = docBean_temp.getType();
                int pos = docBean_temp.getPos();
                if (type.equals(docBean.getType()) && pos == docBean.getPos()) {
                    docBeans.remove(i);
                    adapter.setList(null, docBeans);
                    break;
                }
            }
        }

    }

    private void queryFile() {
        // Loading starts 300 ms later on a Handler bound to the current looper, so the callback
        // below can touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(true, "扫描文件");
                new QueryFileTask(context, searchFileType, new OnDocLoadListener() {
                    @Override
                    public void onResult(boolean error, List<DocBean> list) {
                        setLoading(false, null);
                        if (error) {//如果出错
                            // Retrying calls queryFile again, with the same 300 ms delay.
                            TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "扫描文件出了点问题，是否重试", "重试", new OnDialogOkListener() {
                                @Override
                                public void onClickOk() {
                                    queryFile();
                                }
                            });
                        } else {
                            if (list.size() > 0) {
                                // allDocs copies the adapter's list instead of the raw DocBeans,
                                // so search results share the same ChooseDocBean objects and
                                // checked states.
                                recordAdapter.setList(list, "全部文件");
                                allDocs = new ArrayList<>(recordAdapter.getList());
                            } else {
                                // An empty result leaves allDocs unchanged and shows the empty
                                // marker.
                                noBean.markName.setText("暂无数据");
                                noBean.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).execute();
            }
        }, 300);
    }

    private void queryFileFromDir(final String dirPath, final String type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(true, "扫描文件");
                new QueryFileTask(context, searchFileType, dirPath, new OnDocLoadListener() {
                    @Override
                    public void onResult(boolean error, List<DocBean> list) {
                        setLoading(false, null);
                        if (error) {//如果出错
                            TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "扫描文件出了点问题，是否重试", "重试", new OnDialogOkListener() {
                                @Override
                                public void onClickOk() {
                                    // A retry keeps the same directory and type.
                                    queryFileFromDir(dirPath, type);
                                }
                            });
                        } else {
                            if (list.size() > 0) {
                                dirAdapter.setList(list, type);
                            } else {
                                // An empty directory shows the dialog's empty marker; closeDia
                                // hides it again.
                                diaNoBean.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).execute();
            }
        }, 300);
    }

    private final View.OnClickListener permissionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (noBean.markName.getText().toString().equals(NO_PERMISSION_MARK)) {
                // The request code is 200. The callback runs only when both permissions are
                // granted. Clearing the marker text there lifts the search guard before the scan
                // starts.
                PermissionUtils.checkAndRequestMorePermissions(context, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        200, new PermissionUtils.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                noBean.markName.setText("");
                                noBean.setVisibility(View.GONE);
                                queryFile();
                            }
                        });
            }
        }
    };

    @Override
    protected void onDestroy() {
        titleBar.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // Dismissing a still-showing dialog before super.onDestroy keeps its window from outliving
        // the activity.
        if (dirListDia != null && dirListDia.isShowing()) {
            dirListDia.dismiss();
        }
        super.onDestroy();
    }

    private class ChooseDocBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("closeChooseDoc")){
                // The isFinishing guard stops a second "refreshConvertRecord" broadcast if the
                // activity is already closing.
                if(!isFinishing()){
                    MyApp.sendBroadcast(context,"refreshConvertRecord");
                    finish();
                }
            }
        }
    }
}
