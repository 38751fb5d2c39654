/*
 * Shows the account page: a title bar, the signed-in user's name and avatar, the membership state,
 * and a menu list whose taps share the app, copy the contact number, open other screens, log out
 * or check for updates. onCreateView builds the views through init, which also builds the update
 * dialog once. That lets showUpdate, the menu's update check and the server callback getNews all
 * fill the dialog's log text and show it. The cached newBean ties these paths together: a bean
 * pushed in by showUpdate or fetched by getNews is reused by later checks, and startDownLoad reads
 * its download URL. onResume redraws the user and membership views from stored preferences each
 * time the page returns.
 */
package com.tallaria.pdfseries.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.activity.AboutUsActivity;
import com.tallaria.pdfseries.activity.FeedListActivity;
import com.tallaria.pdfseries.activity.Html1Activity;
import com.tallaria.pdfseries.activity.LoginActivity;
import com.tallaria.pdfseries.activity.VipActivity;
import com.tallaria.pdfseries.adapter.MyPageListAdapter;
import com.tallaria.pdfseries.engine.GlideEngine;
import com.tallaria.pdfseries.engine.ImageEngine;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.popup.CustmDia;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.DialogUtils;
import com.tallaria.pdfseries.utils.MyHttpsUtils;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.utils.UserMsgUtils;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTDownloadUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

import java.io.File;

import okhttp3.Response;

public class MyPage extends Fragment {
    protected Activity activity;
    protected Context context;
    /**
     * Request code sent with the storage permission request made before downloading the installer.
     * It is public static but not final, so other code can read or reassign it.
     */
    public static int DOWN_LOAD_APK = 304;

    private TitleBar titleBar;
    private RoundedImageView userHead;
    private TextView name, vipTime;
    private TextView vipBarTitle;
    private MyPageListAdapter myPageListAdapter;
    private TextView openVipBtn;
    private ImageEngine imageEngine;
    /**
     * Holds the dialog created by setLoading(true, ...) so that setLoading(false, ...) closes that
     * same instance. Each new show replaces the reference.
     */
    private Dialog loading;

    /***更新***/
    private CustmDia updateDia;
    private TextView log;
    /**
     * Latest update info, either pushed in by showUpdate or fetched by getNews. While it is null,
     * the menu's update item asks the server instead of reusing a cached answer.
     */
    private GetNewBean newBean;
    private ProgressBar progressBar;
    private Button updateBtn;
    private TextView cancelBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later callback in this class uses these two captured references, so nothing that
        // touches them may run before the view is created.
        activity = getActivity();
        context = getContext();

        View view = inflater.inflate(R.layout.fragment_my_page, container, false);

        init(view);

        return view;
    }

    private void init(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        userHead = view.findViewById(R.id.userHead);
        name = view.findViewById(R.id.name);
        vipTime = view.findViewById(R.id.vipTime);
        vipBarTitle = view.findViewById(R.id.vipBarTitle);
        RecyclerView listRecycle = view.findViewById(R.id.myPageListRecycle);
        listRecycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is kept in a field so the listener below can be attached to it. listClick
        // reads the item labels from MyPageListAdapter.name by position.
        listRecycle.setAdapter(myPageListAdapter = new MyPageListAdapter());

        myPageListAdapter.setItemClickListener(listClick);

        view.findViewById(R.id.userMsgBar).setOnClickListener(loginClick);
        openVipBtn = view.findViewById(R.id.openVipBtn);
        openVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipActivity.start(activity);
            }
        });


        // The update dialog must exist before the pending-bean check below, because showUpdate
        // writes into its log view and then shows it.
        initUpdateDia();
        // Replays an update that showUpdate stored while the views were not yet built, when log
        // was still null.
        if (newBean != null && newBean.isHasnew()) {
            showUpdate(newBean);
        }
    }

    private void initUpdateDia() {
        View view = LayoutInflater.from(context).inflate(R.layout.dia_update, null);
        // The dialog is four fifths of the screen width stored in MyApp (1080 px gives 864 px),
        // and its height wraps the content.
        updateDia = CustmDia.initDia(context, MyApp.screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, view);

        ((TextView) view.findViewById(R.id.version)).setText("V" + MyApp.getVersionName(context));
        log = view.findViewById(R.id.log);
        progressBar = view.findViewById(R.id.progressBar);
        updateBtn = view.findViewById(R.id.updateBtn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only from the success callback, that is, once both storage
                // permissions are held.
                PermissionUtils.checkAndRequestMorePermissions(
                        context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        DOWN_LOAD_APK,
                        new PermissionUtils.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                startDownLoad();
                            }
                        });
            }
        });
        cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDia.dismiss();

            }
        });
    }

    /**
     * Dispatches on the label text rather than the position, so reordering MyPageListAdapter.name
     * is harmless. Renaming a label there, however, makes its branch unreachable, because no else
     * branch catches unknown labels.
     */
    private final OnItemClickListener listClick = new OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            String itemName = MyPageListAdapter.name[position];
            if (itemName.equals("立即分享")) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "推荐一款好用的PDF转换工具：" + getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, itemName));
            } else if (itemName.equals("联系我们")) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The contact number from DataSaveUtils goes to the clipboard under the label
                // "QQ", and a toast confirms the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("QQ", DataSaveUtils.getInstance().getContractNum()));
                say("QQ号已复制");
            } else if (itemName.equals("问题反馈")) {
                FeedListActivity.start(activity);
            } else if (itemName.equals("关于我们")) {
                AboutUsActivity.start(activity);
            } else if (itemName.equals("检查更新")) {
                // With no cached bean, the server is asked, and getNews then shows either the
                // dialog or the up-to-date toast. With a cached bean, that answer is reused and no
                // request is sent.
                if (newBean == null) {
                    HttpUtils.getInstance().postNews(getNews);
                } else {
                    if (newBean.isHasnew()) {
                        log.setText(newBean.getLog());
                        updateDia.show();
                    } else {
                        say("已经是最新版本了");
                    }
                }
            } else if (itemName.equals("免责声明") || itemName.equals("隐私政策") || itemName.equals("用户协议")) {
                // Maps the three legal labels to their string resources: the disclaimer label,
                // then the policy label, and anything else to the agreement. The page title wraps
                // the label in book-title marks.
                int key = itemName.equals("免责声明") ? R.string.disclaimer : itemName.equals("隐私政策") ? R.string.policy : R.string.agreement;
                Html1Activity.start(activity, "《" + itemName + "》", MyApp.getPrivacy(context, getString(key)));
            } else if (itemName.equals("退出登录")) {
                logout();
            } else if (itemName.equals("注销账号")) {
                // After confirmation, deleting the account only runs the same local logout; this
                // code makes no server call.
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "注销后账号信息将被清除，确定要注销吗？", "注销", new OnDialogOkListener() {
                    @Override
                    public void onClickOk() {
                        logout();
                    }
                });
            }

        }
    };

    /**
     * Clears the stored user data through UserMsgUtils, then redraws the header at once so the
     * logged-out state shows without waiting for onResume.
     */
    private void logout() {
        UserMsgUtils.clearAllUserBean();
        refreshUserMsg();
    }

    /*** 首页检查到新版本时弹出更新 ***/
    public void showUpdate(GetNewBean bean) {
        // The bean is stored before the null check so that init can replay it once the views
        // exist.
        newBean = bean;
        if (log == null) {
            return; // 页面还没建好，建好后（init）再弹出
        }
        log.setText(bean.getLog());
        updateDia.show();
    }

    /*** 通过服务器检查更新 ***/
    private final CustomCallBack<GetNewBean> getNews = new CustomCallBack<GetNewBean>() {

        @Override
        public void OnBefore() {
            setLoading(true, "获取跟新信息");
        }

        @Override
        public void OnSuccess(Response response, GetNewBean data) {
            setLoading(false, null);
            // Caches the fetched bean so that later update checks from the menu skip the request.
            newBean = data;
            if (newBean.isHasnew()) {
                log.setText(data.getLog());

                updateDia.show();
            } else {
                say("已经是最新版本了");
            }
        }

        @Override
        public void OnFailed() {
            setLoading(false, null);
            TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "网络请求出问题了，是否重试？", "重试", new OnDialogOkListener() {
                @Override
                public void onClickOk() {
                    HttpUtils.getInstance().postNews(getNews);
                }
            });

        }
    };

    /**
     * 开始下载安装包
     */
    public void startDownLoad() {
        // For the whole download the dialog is locked: no dismissal by outside touch, both buttons
        // hidden, progress bar shown. The success path and the exit path of the failure dialog
        // restore exactly this state.
        updateDia.setCanceledOnTouchOutside(false);
        updateBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        // The installer is saved as update.apk in the Download folder of external storage, which
        // is why write permission is requested first.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
        MyHttpsUtils.download(newBean.getDownurl(), path, "/update.apk", new GTDownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Download callbacks move to the UI thread through activity before touching any
                // view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Puts the dialog back in its idle state before launching the installer,
                        // so a later check starts again from the update button.
                        updateDia.setCanceledOnTouchOutside(true);
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.GONE);
                        updateBtn.setVisibility(View.VISIBLE);
                        cancelBtn.setVisibility(View.VISIBLE);
                        updateDia.dismiss();

                        try {
                            Intent intent = new Intent();
                            //执行动作
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory("android.intent.category.DEFAULT");
                            Uri uri;
                            // Android 7.0 及以上通过 FileProvider 提供文件地址
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                String packageName = activity.getPackageName();
                                // From Android 7.0, a file URI passed to another app throws, so a
                                // content URI is built instead. Its authority is the package name
                                // plus ".fileProvider", which must match the FileProvider entry in
                                // the manifest.
                                uri = FileProvider.getUriForFile(context, packageName + ".fileProvider", file);
                                requireActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            // The package-archive MIME type routes the intent to the system
                            // installer, and NEW_TASK lets it start as its own task.
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //执行动作
                            startActivity(intent);
                        } catch (Exception e) {
                            // Any failure while building or launching the install intent is only
                            // logged. The dialog is already dismissed, so the user sees no
                            // message.
                            MyLogUtils.e("更新失败");
                        }
                    }

                });
            }

            @Override
            public void onDownloading(int process) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value goes straight to setProgress, so it must use the bar's scale,
                        // which is 0 to 100 unless the layout sets another maximum.
                        progressBar.setProgress(process);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "下载出问题了，是否重试？", "重试", new OnDialogClickListener() {
                            @Override
                            public void OnDialogOK() {
                                // Retry resets the bar to 0 and runs startDownLoad again, which
                                // locks the dialog once more. Exit restores the idle dialog and
                                // closes it.
                                progressBar.setProgress(0);
                                startDownLoad();
                            }

                            @Override
                            public void OnDialogExit() {
                                updateDia.setCanceledOnTouchOutside(true);
                                progressBar.setProgress(0);
                                progressBar.setVisibility(View.GONE);
                                updateBtn.setVisibility(View.VISIBLE);
                                cancelBtn.setVisibility(View.VISIBLE);
                                updateDia.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }

    private final View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only a tap on userMsgBar opens LoginActivity, which is passed true.
            if (view.getId() == R.id.userMsgBar) {
                LoginActivity.start(activity, true);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Any exception during the refresh is printed and swallowed, so a bad stored value cannot
        // stop the page from resuming.
        try {
            refreshUserMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshUserMsg() {
        /*** 刷新用户信息，如果是登录的话 ***/
        if (MyApp.isLogin(null, false)) {
            String loginType = SpUtils.getInstance().getString(UserMsgUtils.LOGINTYPE, null);
            if (TextUtils.isEmpty(loginType))
                return;
            if (loginType.equals("wx")) {
                //显示昵称
                String nickname = SpUtils.getInstance().getString(UserMsgUtils.NICKNAME, "");
                name.setText(nickname);
            } else {
                //显示电话
                String tel = SpUtils.getInstance().getString(UserMsgUtils.TEL, "");
                // Keeps the first three and last four characters; for example, "abcdefghijk"
                // becomes "abc****hijk".
                tel = tel.substring(0, 3) + "****" + tel.substring(7);
                name.setText(tel);
            }

            // The avatar loads only when a "user_head" value is stored. The Glide engine is
            // created on first use and then reused.
            String head = SpUtils.getInstance().getString("user_head", "");
            if (!TextUtils.isEmpty(head)) {
                if (imageEngine == null)
                    imageEngine = GlideEngine.createGlideEngine();
                imageEngine.loadImage(context, head, userHead);
            }

        }else
            name.setText("未登录");

        // 显示会员时间或未开通
        UpdateBean bean = DataSaveUtils.getInstance().getUpdate();
        // Without stored update data, the membership views keep whatever text they already had.
        if (bean == null) return;
        // For members, the texts change only when an expiry time is present. Non-members always
        // get the "not opened" texts and the open button.
        if (DataSaveUtils.getInstance().isVip()) {
            String time = bean.getVip().getTime();
            if (!TextUtils.isEmpty(time)) {
                time = "会员到期时间：" + time;
                vipTime.setText(time);
                vipBarTitle.setText("续费至尊会员");
                openVipBtn.setText("立即续费");
            }
        } else {
            vipTime.setText("暂未开通");
            vipBarTitle.setText("开通至尊会员");
            openVipBtn.setText("立即开通");
        }
    }

    /**
     * Posts its work to the UI thread, so it can be called from any thread. Closing acts on
     * whichever dialog was stored last.
     */
    private void setLoading(boolean show, String hint) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    loading = DialogUtils.createLoadingDialog(context, hint);
                } else {
                    DialogUtils.closeDialog(loading);
                }
            }
        });
    }

    /**
     * Shows a short toast on the UI thread, so callbacks running on any thread can use it.
     */
    private void say(String str) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(str);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The title bar is released before the fragment's own teardown.
        titleBar.onDestroy();
        super.onDestroy();
    }

}
