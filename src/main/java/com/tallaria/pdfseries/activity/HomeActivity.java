/*
 * Hosts the four main pages in a ViewPager driven by a four-column bottom bar, with index i of
 * fragments being tab i. A tap on the bar goes through selectPage, which moves both the bar's
 * highlight and the pager. When started with isNeedCheckForUpdate, it asks the server for a new
 * version and hands a positive answer to the MyPage instance kept in myPage. A receiver for the
 * openConvertRecord action switches to page 1 and brings this activity back to the front.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallaria.pdfseries.adapter.HomeBottomAdapter;
import com.tallaria.pdfseries.databinding.ActivityHomeBinding;
import com.tallaria.pdfseries.fragment.ConvertRecord;
import com.tallaria.pdfseries.fragment.FirstPage;
import com.tallaria.pdfseries.fragment.MyPage;
import com.tallaria.pdfseries.fragment.Tools;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.tallaria.pdfseries.widget.CustomGridLayoutLManager;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import okhttp3.Response;

/**
 * 首页：四个页面（首页、记录、工具、我的）和底部导航栏
 */
public class HomeActivity extends MainActivity {

    private ActivityHomeBinding b;
    private HomeBottomAdapter bottomAdapter;
    /**
     * Kept as a field as well as in the array, so the update check can call showUpdate on the
     * instance given to the pager.
     */
    private final MyPage myPage = new MyPage();
    private final Fragment[] fragments = {new FirstPage(), new ConvertRecord(), new Tools(), myPage};
    private HomeBroadcastReceiver broadcastReceiver;

    /**
     * The third flag is accepted as the callers pass it; nothing here depends on it.
     */
    public static void start(Activity activity, boolean isNeedCheckForUpdate, boolean unused) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("isNeedCheckForUpdate", isNeedCheckForUpdate);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        broadcastReceiver = new HomeBroadcastReceiver();
        registerReceiver(broadcastReceiver, new IntentFilter("openConvertRecord"));
    }

    @Override
    protected void init() {
        // With four pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not rebuild them. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT still lets only the
        // visible page reach the resumed state.
        b.viewPager.setOffscreenPageLimit(3);
        b.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });

        // Four columns, one per page, so a click position p is also the page index.
        b.bottomRecycle.setLayoutManager(new CustomGridLayoutLManager(context, 4, false));
        b.bottomRecycle.setAdapter(bottomAdapter = new HomeBottomAdapter(context));
        bottomAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int p) {
                selectPage(p);
            }
        });

        if (getIntent().getBooleanExtra("isNeedCheckForUpdate", false)) {
            HttpUtils.getInstance().postNews(new CustomCallBack<GetNewBean>() {
                @Override
                public void OnBefore() {
                }

                @Override
                public void OnSuccess(Response response, GetNewBean newBean) {
                    // Failures and replies without a new version are dropped silently; only hasnew
                    // true reaches MyPage.
                    if (newBean != null && newBean.isHasnew()) {
                        myPage.showUpdate(newBean);
                    }
                }

                @Override
                public void OnFailed() {
                }
            });
        }
    }

    private void selectPage(int p) {
        // Negative positions return early, so neither the bar nor the pager is asked for a page
        // that does not exist.
        if (p < 0) {
            return;
        }
        bottomAdapter.setSelect(p);
        b.viewPager.setCurrentItem(p);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private class HomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("openConvertRecord".equals(intent.getAction())) {
                // Index 1 of fragments is ConvertRecord.
                selectPage(1);
                Intent it = new Intent(context, HomeActivity.class);
                // REORDER_TO_FRONT brings a HomeActivity already in the task forward instead of
                // stacking another, so the page chosen just above stays on screen.
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(it);
            }
        }
    }
}
