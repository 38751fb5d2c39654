/*
 * Shows one feedback thread loaded by id, and lets the user reply with optional pictures or end
 * the thread. init wires the views and the bottom reply dialog, reads serviceItemBean from the
 * intent, and 500 ms later requests the details; setLayout then fills the header, the picture list
 * and the replies. A reply with pictures first uploads them in a batch to the OSS bucket and then
 * posts the text together with their comma-joined URLs; a reply without pictures posts the text
 * with an empty picture string. A successful reply or end request reloads the details. Each
 * network failure offers a retry that clicks the original button again, so its checks run once
 * more.
 */
package com.tallaria.pdfseries.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.tallaria.pdfseries.adapter.FeedDetailsReplyAdapter;
import com.tallaria.pdfseries.bean.PicInfo;
import com.tallaria.pdfseries.engine.EasyPhotoGlideEngine;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.popup.CustmDia;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.AliOssBatchPicUtils;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.FeedPicRecycle;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 反馈详情
 */
public class FeedDetailsActivity extends MainActivity {

    private TitleBar titleBar;
    private FeedDetailsReplyAdapter replyAdapter; // 回复adapter
    private TextView title, type, text, state, time, openReplyBtn; // 标题，项目类型，内容，状态，时间，回复
    private View stateMark; // 状态小部件
    private FeedPicRecycle detailsRecycle; // 反馈详情图片容器
    /**
     * Read from the intent near the end of init; the click handlers that use its id can only run
     * after init returns, so it is set by then.
     */
    private ServiceItemBean serviceItemBean; // 历史反馈项
    private Button finishServiceBtn; // 结束反馈

    /**
     * Built once in initReplyDia and reused for every reply; each dismissal clears its text and
     * pictures.
     */
    private CustmDia replyDia; // 回复弹窗
    private EditText editReply; // 回复输入
    private FeedPicRecycle addPicRecycle; // 添加照片
    private Button sendReplyBtn; // 发送

    public static void start(Activity activity, ServiceItemBean serviceItemBean) {
        Intent intent = new Intent(activity, FeedDetailsActivity.class);
        // ServiceItemBean must be Serializable, because init reads it back with
        // getSerializableExtra.
        intent.putExtra("serviceItemBean", serviceItemBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_feed_details);
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        RecyclerView replyRecycle = findViewById(R.id.replyRecycle);
        replyRecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        replyAdapter = new FeedDetailsReplyAdapter(activity);
        replyRecycle.setAdapter(replyAdapter);

        title = findViewById(R.id.title);
        type = findViewById(R.id.type);
        text = findViewById(R.id.text);
        state = findViewById(R.id.state);
        stateMark = findViewById(R.id.stateMark);
        time = findViewById(R.id.time);
        detailsRecycle = findViewById(R.id.detailsRecycle);
        // Tapping a picture in the thread opens that picture in PicPreViewActivity.
        detailsRecycle.adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                PicInfo photo = detailsRecycle.adapter.getPhoto(position);
                PicPreViewActivity.start(activity, photo);
            }
        });

        openReplyBtn = findViewById(R.id.openReplyBtn);
        openReplyBtn.setOnClickListener(btnClick);

        finishServiceBtn = findViewById(R.id.finishServiceBtn);
        finishServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end request reports to finishCallBack; on success the details reload, and
                // status 99 then hides both the reply and end buttons.
                HttpUtils.getInstance().postEndService(serviceItemBean.getId(), finishCallBack);
            }
        });

        initReplyDia();

        serviceItemBean = (ServiceItemBean) getIntent().getSerializableExtra("serviceItemBean");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An id of -1 gets a failure message and no request; any other id loads the
                // details.
                if (serviceItemBean.getId() == -1) {
                    say("反馈详情获取失败");
                } else {
                    getFeedDetails();
                }
            }
        }, 500);

    }

    private void initReplyDia() {
        View diaView = LayoutInflater.from(context).inflate(R.layout.dia_reply, null);
        // Full screen width, half the screen height, anchored to the bottom: a 1920 px tall screen
        // gives a 960 px dialog.
        replyDia = CustmDia.initDia(context, MyApp.screenWidth, MyApp.screenHeight / 2, diaView);
        replyDia.getWindow().setGravity(Gravity.BOTTOM);
        editReply = diaView.findViewById(R.id.editReply);
        addPicRecycle = diaView.findViewById(R.id.addPicRecycle);
        addPicRecycle.adapter.setItemClickListener(addPicClick);
        sendReplyBtn = diaView.findViewById(R.id.sendReplyBtn);
        sendReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyStr = editReply.getText().toString();
                // Empty text blocks sending even when pictures are chosen; the text must be
                // entered before the picture branch is reached.
                if (TextUtils.isEmpty(replyStr)) {
                    say("请先输入一些内容");
                } else {
                    List<PicInfo> picInfoList = addPicRecycle.adapter.getSelectResult();
                    // The picture list decides the route: with no pictures the reply is posted at
                    // once with an empty picture string, otherwise the pictures are uploaded
                    // first.
                    if (picInfoList.size() == 0) {
                        // 如果没有上传图片
                        HttpUtils.getInstance().postAddRepley(serviceItemBean.getId(), replyStr, "", sendReply);
                    } else {
                        upLoadAli(replyStr, picInfoList);
                    }
                }
            }
        });
        replyDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every dismissal, including the one after a successful send, so the
                // dialog always opens empty; a throw from clearFocus is only logged.
                editReply.setText("");
                addPicRecycle.adapter.clear();
                try {
                    editReply.clearFocus();
                } catch (Exception e) {
                    MyLogUtils.e("编辑框取消焦点");
                }
            }
        });
    }

    // 上传照片并且回复
    private void upLoadAli(String reply, List<PicInfo> photoList) {
        AliOssBean aliOssParam = Utils.getAliOssParam();
        // When no OSS parameters are available, only a toast is shown and neither the pictures nor
        // the reply are sent.
        if (aliOssParam != null) {
            setLoading(true, "上传图片...");
            AliOssBatchPicUtils.getInstance(this).uploadBatchFile(aliOssParam.getBucketName(), photoList, new AliOssBatchPicUtils.OssUploadBatchCallback() {
                @Override
                public void onOssUploadBatchCallBack(List<PicInfo> pics, List<String> failList) {
                    setLoading(false, null);
                    // The reply is posted whenever pics holds at least one entry, with only those
                    // pictures' URLs; a null or empty pics stops the send with a toast.
                    if (pics != null && pics.size() > 0) {
                        StringBuilder url = new StringBuilder("");
                        for (PicInfo photo : pics) {
                            // Each URL is followed by a comma, so two pictures give "u1,u2," with
                            // a trailing comma.
                            url.append(MyApp.getFileUrl(aliOssParam.getBucketName(), photo.getName())).append(",");
                        }
                        HttpUtils.getInstance().postAddRepley(serviceItemBean.getId(), reply, url.toString(), sendReply);
                    } else {
                        ToastUtils.showShortToast("图片上传失败");
                    }
                }
            });
        } else {
            ToastUtils.showShortToast("阿里云信息为空");
        }
    }

    // 获取反馈详情
    private void getFeedDetails() {
        // The id is read again on every call, so the retry dialog and the reloads after a reply or
        // end all refetch the same thread.
        int serviceId = serviceItemBean.getId();
        HttpUtils.getInstance().postGetServicesDetails(serviceId, new CustomCallBack<DataResultBean<ServiceDetailBean>>() {
            @Override
            public void OnBefore() {
                setLoading(true, "获取反馈详情");
            }

            @Override
            public void OnSuccess(Response response, DataResultBean<ServiceDetailBean> bean) {
                setLoading(false, null);
                // A reply with issucc false shows the server's message and leaves the previous
                // layout in place.
                if (bean.getIssucc()) {
                    ServiceDetailBean data = bean.getData();
                    setLayout(data);
                } else {
                    say(bean.getMsg());
                }
            }

            @Override
            public void OnFailed() {
                setLoading(false, null);
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "网络请求出问题了，是否重试", "重新请求", new OnDialogOkListener() {
                    @Override
                    public void onClickOk() {
                        // Retrying calls this method again, which shows the loading state once
                        // more through OnBefore.
                        getFeedDetails();
                    }
                });
            }
        });
    }

    private void setLayout(ServiceDetailBean serviceDetails) {
        title.setText(serviceDetails.getTitle());
        type.setText(serviceDetails.getType());
        text.setText(serviceDetails.getDescribe());
        setStatus(serviceDetails.getStatus());
        List<ImageBean> img = serviceDetails.getImg();
        // getImg must not return null, because size is called on it directly. The details are
        // reloaded after a reply or the end, so the pictures shown before are cleared first.
        detailsRecycle.adapter.clear();
        if (img.size() > 0) {
            detailsRecycle.setVisibility(View.VISIBLE);
            List<PicInfo> picInfos = new ArrayList<>();
            for (int i = 0; i < img.size(); i++) {
                // Server pictures have no name, so each PicInfo holds an empty name and the server
                // path.
                picInfos.add(new PicInfo("", img.get(i).getPath()));
            }
            detailsRecycle.adapter.addItem(picInfos);
        } else {
            detailsRecycle.setVisibility(View.GONE);
        }
        time.setText(serviceDetails.getAddtime());
        List<ReplyBean> reply = serviceDetails.getReply();
        // The adapter receives the server's reply list, so each reload replaces the replies shown.
        replyAdapter.setList(reply);
    }

    // 设置状态
    private void setStatus(int status) {
        // Statuses 0 and 1 both mean waiting for a reply, 2 means replied, and 99 means finished;
        // any other value leaves the label, colour and mark unchanged. Once status 99 hides the
        // reply and end buttons, nothing here shows them again.
        switch (status) {
            case 0: // 待回复
            case 1: // 待回复
                state.setText("待回复");
                MyApp.setTextColor(context, state, R.color.cff644b);
                stateMark.setBackgroundResource(R.drawable.feed_list_dhf_state_mark);
                break;
            case 2: // 已回复
                state.setText("已回复");
                MyApp.setTextColor(context, state, R.color.c6684fd);
                stateMark.setBackgroundResource(R.drawable.feed_list_yhf_state_mark);
                break;
            case 99: // 已完成
                state.setText("已完成");
                MyApp.setTextColor(context, state, R.color.c10d57e);
                stateMark.setBackgroundResource(R.drawable.feed_list_ywc_state_mark);
                openReplyBtn.setVisibility(View.GONE);
                finishServiceBtn.setVisibility(View.GONE);
                break;
        }
    }


    // 结束反馈返回
    private final CustomCallBack<String> finishCallBack = new CustomCallBack<String>() {
        @Override
        public void OnBefore() {
            setLoading(true, "结束反馈");
        }

        // The body is parsed as JSON with a boolean "issucc"; on true the details reload, and
        // otherwise "msg" is shown. Bad JSON or a missing key throws, and the exception is only
        // printed, after the loading state has already been hidden.
        @Override
        public void OnSuccess(Response response, String bean) {
            setLoading(false, null);
            try {
                JSONObject jsonObject = new JSONObject(bean);
                boolean issucc = jsonObject.getBoolean("issucc");
                if (issucc) {
                    getFeedDetails();
                } else {
                    String msg = jsonObject.getString("msg");
                    say(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnFailed() {
            setLoading(false, null);
            TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "网络出现问题，是否重试", "重试", new OnDialogOkListener() {
                @Override
                public void onClickOk() {
                    // Clicking the end button again sends the same id through the same callback.
                    finishServiceBtn.performClick();
                }
            });
        }
    };

    // 回复返回
    private final CustomCallBack<String> sendReply = new CustomCallBack<String>() {
        @Override
        public void OnBefore() {
            setLoading(true, "上传反馈内容");
        }

        @Override
        public void OnSuccess(Response response, String bean) {
            // As for the end request, only "issucc" closes the dialog and reloads the details; a
            // refusal shows its message and keeps the reply in the dialog.
            setLoading(false, null);
            try {
                JSONObject jsonObject = new JSONObject(bean);
                if (jsonObject.getBoolean("issucc")) {
                    replyDia.dismiss();
                    getFeedDetails();
                } else {
                    say(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                // On a parse error the stack trace is only printed, and the dialog stays open with
                // the reply still in it.
                e.printStackTrace();
            }
        }

        @Override
        public void OnFailed() {
            setLoading(false, null);
            TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "上传出问题了，是否重试？", "重试", new OnDialogOkListener() {
                @Override
                public void onClickOk() {
                    // Clicking send again re-reads the text and pictures, so a reply with pictures
                    // uploads them again before posting.
                    sendReplyBtn.performClick();
                }
            });
        }
    };

    // 点击添加照片
    private final OnItemClickListener addPicClick = new OnItemClickListener() {
        @Override
        public void OnItemClick(View v, int position) {
            // Position 0 is handled as the add cell; any other position opens the picture that
            // adapter.getPhoto(position) returns in the preview.
            if (position == 0) {
                // Request code 100; the album opens only from onHasPermission, after both storage
                // permissions are held.
                PermissionUtils.checkAndRequestMorePermissions(context, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 100,
                        new PermissionUtils.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                // Up to 100 pictures can be chosen per pick; the authority must
                                // match the FileProvider declared for the package.
                                EasyPhotos.createAlbum(activity, false, false, EasyPhotoGlideEngine.getInstance())
                                        .setFileProviderAuthority(getPackageName() + ".fileProvider").setCount(100)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                //photos：已选择的图片    isOriginal：是否选中原图
                                                if (photos.size() <= 0) return;
                                                List<PicInfo> photoList = new ArrayList<>();
                                                for (Photo photo : photos) {
                                                    // Each chosen photo keeps its name and local path,
                                                    // and the new items are appended after the pictures
                                                    // already in the dialog.
                                                    photoList.add(new PicInfo(photo.name, photo.path));
                                                }
                                                addPicRecycle.adapter.addItem(photoList);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        });
            } else {
                PicPreViewActivity.start(activity, addPicRecycle.adapter.getPhoto(position));
            }
        }
    };

    private final View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ids are compared because this listener is shared; only openReplyBtn is
            // registered with it, and that button opens the reply dialog.
            if (v.getId() == openReplyBtn.getId()) {
                replyDia.show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The title bar is released before the base class finishes destroying the activity.
        titleBar.onDestroy();
        super.onDestroy();
    }
}
