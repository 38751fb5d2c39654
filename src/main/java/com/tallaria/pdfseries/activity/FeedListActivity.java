/*
 * Lists the user's feedback entries fetched from the server and opens one on tap. initLayout
 * inflates the binding and registers a receiver for ACTION_REFRESH; init uses that binding, so it
 * must run after initLayout. init wires the title bar's 新增 button to AddFeedActivity, sets up the
 * list and starts the first load. getFeedList drives the loading indicator, fills the adapter or
 * shows the empty view, and offers a retry dialog on network failure. Other screens call
 * sendRefreshBroadcast to make this list reload, and onDestroy unregisters the receiver.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.FeedListAdapter;
import com.tallaria.pdfseries.databinding.ActivityFeedListBinding;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 反馈历史列表
 */
public class FeedListActivity extends MainActivity {
    /**
     * Shared by sendRefreshBroadcast and the receiver's IntentFilter; both must use it for a
     * refresh to arrive.
     */
    private static final String ACTION_REFRESH = "refreshFeedList";
    private ActivityFeedListBinding b;
    private FeedListAdapter adapter;
    private FeedListBroadcastReceiver broadcastReceiver;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedListActivity.class));
    }

    /**
     * The list reloads when isRefresh is true.
     */
    public static void sendRefreshBroadcast(Context context, boolean isRefresh) {
        Intent intent = new Intent(ACTION_REFRESH);
        // The receiver reads this with a default of false, so a broadcast without the extra
        // changes nothing.
        intent.putExtra("isRefresh", isRefresh);
        context.sendBroadcast(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityFeedListBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        broadcastReceiver = new FeedListBroadcastReceiver();
        registerReceiver(broadcastReceiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);
        b.titleBar.rightText.setText("新增");
        MyApp.setTextColor(context, b.titleBar.rightText, R.color.c3e9ffb);
        b.titleBar.rightText.setOnClickListener(v -> AddFeedActivity.start(activity));

        b.feedListRecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        b.feedListRecycle.setAdapter(adapter = new FeedListAdapter(context));
        adapter.setItemClickListener((v, p) -> {
            // A negative position is ignored instead of being passed to getServiceBean.
            if (p >= 0) {
                FeedDetailsActivity.start(activity, adapter.getServiceBean(p));
            }
        });
        getFeedList();
    }

    private void getFeedList() {
        HttpUtils.getInstance().postGetServices(new CustomCallBack<DataResultBean<List<ServiceItemBean>>>() {
            @Override
            public void OnBefore() {
                setLoading(true, "获取反馈列表");
            }

            @Override
            public void OnSuccess(Response response, DataResultBean<List<ServiceItemBean>> bean) {
                setLoading(false, null);
                // A fresh list is built each time, so every reply replaces what was shown. When
                // issucc is false the server message is shown and the list is left empty, and null
                // data counts as empty.
                List<ServiceItemBean> list = new ArrayList<>();
                if (bean.getIssucc()) {
                    if (bean.getData() != null) {
                        list.addAll(bean.getData());
                    }
                } else {
                    say(bean.getMsg());
                }
                adapter.setList(list);
                b.noBean.markName.setText("暂无数据");
                // The empty view appears only when the new list has no items.
                b.noBean.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void OnFailed() {
                setLoading(false, null);
                // The dialog is four fifths of the screen wide, 864 px on a 1080 px display.
                // Choosing 重新请求 calls getFeedList again, which reruns the whole request with its
                // loading indicator.
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "网络请求出问题了，是否重试", "重新请求", new OnDialogOkListener() {
                    @Override
                    public void onClickOk() {
                        getFeedList();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initLayout; a receiver left registered would keep this
        // destroyed activity reachable.
        unregisterReceiver(broadcastReceiver);
        b.titleBar.onDestroy();
        super.onDestroy();
    }

    private class FeedListBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("isRefresh", false)) {
                getFeedList();
            }
        }
    }
}
