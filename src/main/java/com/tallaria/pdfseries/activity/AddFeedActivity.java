/*
 * Collects a feedback title, body, type and optional pictures, then submits them to the server.
 * The send button checks the title, then the content, then the type, and reports only the first
 * one missing. With pictures attached, it batch-uploads them to OSS and turns the uploaded names
 * into a comma-joined URL string; without pictures, it submits an empty string. sendFeedToCompany
 * posts the form, tells FeedListActivity to refresh and finishes on success, or offers a retry
 * dialog on failure. A keyboard listener hides the type bar, send button and picture strip while
 * the keyboard is up.
 */
package com.tallaria.pdfseries.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.FeedTypeAdapter;
import com.tallaria.pdfseries.bean.PicInfo;
import com.tallaria.pdfseries.engine.EasyPhotoGlideEngine;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.interfaces.OnKeyBoardStateChangeListener;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.AliOssBatchPicUtils;
import com.tallaria.pdfseries.utils.SoftHideKeyBoardUtil;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.CustomLinearLayoutManager;
import com.tallaria.pdfseries.widget.FeedPicRecycle;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

//新增我的反馈
public class AddFeedActivity extends MainActivity {
    private TitleBar titleBar;
    private EditText editText;
    private EditText editTitle;
    private Button sendFeedBtn;
    private LinearLayout feedTypeBar;
    private FeedPicRecycle addPicRecycle;
    private FeedTypeAdapter feedTypeAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddFeedActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_add_feed);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);
        //监听键盘状态
        SoftHideKeyBoardUtil.assistActivity(activity, keyBoardStateChangeListener);
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        feedTypeBar = findViewById(R.id.feedTypeBar);
        RecyclerView feedTypeRecycle = findViewById(R.id.feedTypeRecycle);
        feedTypeRecycle.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, true));
        feedTypeRecycle.setAdapter(feedTypeAdapter = new FeedTypeAdapter(context));

        editTitle = findViewById(R.id.editTitle);
        editText = findViewById(R.id.editText);

        addPicRecycle = findViewById(R.id.addPicRecycle);
        addPicRecycle.adapter.setItemClickListener(addPicClick);
        sendFeedBtn = findViewById(R.id.sendFeedBtn);
        sendFeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = editTitle.getText().toString();
                String content = editText.getText().toString();
                String feedType = feedTypeAdapter.getFeedType();
                if(TextUtils.isEmpty(title)){
                    say("请先输入反馈标题");
                }else if (TextUtils.isEmpty(content)) {
                    say("请先输入您的建议或问题");
                } else if (TextUtils.isEmpty(feedType)) {
                    say("请先选择问题类型");
                } else {
                    // These are the pictures currently in the strip; an empty list skips the
                    // upload step entirely.
                    List<PicInfo> selectList = addPicRecycle.adapter.getSelectResult();
                    if (selectList.size() > 0) {
                        AliOssBean aliOssBean = Utils.getAliOssParam();
                        // Without OSS parameters nothing is uploaded or submitted, and only an
                        // error message is shown.
                        if (aliOssBean != null) {
                            setLoading(true, "上传图片");
                            AliOssBatchPicUtils.getInstance(context).uploadBatchFile(selectList, new AliOssBatchPicUtils.OssUploadBatchCallback() {
                                @Override
                                public void onOssUploadBatchCallBack(List<PicInfo> upLoadList, List<String> failList) {
                                    setLoading(false, null);
                                    // Submission goes ahead if at least one picture uploaded, even
                                    // when failList is non-empty; only the uploaded pictures make
                                    // it into the URL string.
                                    if (upLoadList != null && upLoadList.size() > 0) {
                                        // Every URL is followed by a comma, so two uploads give
                                        // "urlA,urlB," and the trailing comma is sent as is.
                                        StringBuilder stringBuilder = new StringBuilder("");
                                        for (PicInfo infoBean : upLoadList) {
                                            String fileUrl = MyApp.getFileUrl(aliOssBean.getBucketName(), infoBean.getName());
                                            stringBuilder.append(fileUrl).append(",");
                                        }
                                        sendFeedToCompany(title, content, feedType, stringBuilder.toString());
                                    } else {
                                        say("图片上传失败");
                                    }
                                }
                            });
                        } else {
                            say("上传图片失败");
                        }
                    } else {
                        sendFeedToCompany(title, content, feedType, "");
                    }
                }
            }
        });
    }

    private void sendFeedToCompany(final String title, final String content, final String feedType, final String picUrl) {
        // The loading indicator is turned on in OnBefore and turned off in both the success and
        // failure callbacks.
        HttpUtils.getInstance().postAddService(title, content, feedType, picUrl, new CustomCallBack<ResultBean>() {
            @Override
            public void OnBefore() {
                setLoading(true, "提交反馈");
            }

            @Override
            public void OnSuccess(Response response, ResultBean responseData) {
                setLoading(false, null);
                if (responseData.isIssucc()) {
                    say("反馈提交成功");
                    // The list screen is signalled before finish() so it can refresh once this
                    // screen closes.
                    FeedListActivity.sendRefreshBroadcast(context, true);
                    finish();
                } else {
                    say(responseData.getMsg());
                }
            }

            @Override
            public void OnFailed() {
                setLoading(false, null);
                // The multiplication happens before the integer division, so a 1080-pixel screen
                // gives 1080*4/5 = 864 pixels of dialog width.
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4/5, "网络请求出问题了，是否重试", "重新请求", new OnDialogOkListener() {
                    @Override
                    public void onClickOk() {
                        // A retry resends the same arguments, including the URL string already
                        // built, so pictures are not uploaded again.
                        sendFeedToCompany(title, content, feedType, picUrl);
                    }
                });
            }
        });
    }

    private final OnKeyBoardStateChangeListener keyBoardStateChangeListener = new OnKeyBoardStateChangeListener() {
        @Override
        public void onShow() {
            // The listener is registered in initLayout, but these views are assigned only in init,
            // so each reference is null-checked.
            if (feedTypeBar != null)
                feedTypeBar.setVisibility(View.GONE);
            if (sendFeedBtn != null)
                sendFeedBtn.setVisibility(View.GONE);
            if (addPicRecycle != null)
                addPicRecycle.setVisibility(View.GONE);
        }

        @Override
        public void onHide() {
            // Visibility is changed only for views that are not already visible.
            if (feedTypeBar != null && feedTypeBar.getVisibility() != View.VISIBLE)
                feedTypeBar.setVisibility(View.VISIBLE);
            if (sendFeedBtn != null && sendFeedBtn.getVisibility() != View.VISIBLE)
                sendFeedBtn.setVisibility(View.VISIBLE);
            if (addPicRecycle != null && addPicRecycle.getVisibility() != View.VISIBLE)
                addPicRecycle.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        titleBar.onDestroy();
        super.onDestroy();
    }

    private final OnItemClickListener addPicClick = new OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // Position 0 starts picking new images; any other position previews the picture at
            // that position.
            if (position == 0) {
                // Storage read and write access is requested with request code 100; the picker
                // opens only in the has-permission callback.
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionUtils.checkAndRequestMorePermissions(context, permissions, 100, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        openEasyPicker();
                    }
                });
            } else {
                //图片预览
                PicInfo photo = addPicRecycle.adapter.getPhoto(position);
                PicPreViewActivity.start(activity, photo);
            }
        }
    };

    private void openEasyPicker() {
        // The FileProvider authority is built from the package name, so it has to match a provider
        // declared under that authority.
        EasyPhotos.createAlbum(activity, false, false, EasyPhotoGlideEngine.getInstance())
                .setFileProviderAuthority(getPackageName() + ".fileProvider")
                .setCount(100)//参数说明：最大可选数
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // An empty selection returns without touching the adapter.
                        if (photos.size() <= 0) {
                            return;
                        }
                        List<PicInfo> list = new ArrayList<>();
                        for (Photo photo : photos) {
                            // Each picked photo becomes a PicInfo from its name and path, and the
                            // whole batch is appended in a single addItem call.
                            PicInfo photoBean = new PicInfo(photo.name, photo.path);
                            list.add(photoBean);
                        }
                        addPicRecycle.adapter.addItem(list);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
