/*
 * Lists the conversion records stored in SqlUtils, filters them by name, and lets the user open,
 * share or delete each one. allList holds every loaded record, and showList rebuilds the visible
 * list from it on each search. loadList reloads allList from the database, both when the view is
 * created and when a refreshConvertRecord broadcast arrives. A delete removes the file, the
 * database row, the allList entry and the adapter item together, so all four stay in step. The
 * receiver registered in onCreateView is unregistered in onDestroy.
 */
package com.tallaria.pdfseries.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.activity.DocPerViewActivity;
import com.tallaria.pdfseries.adapter.ConvertRecordAdapter;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.databinding.FragmentConvertRecordBinding;
import com.tallaria.pdfseries.interfaces.OnDialogOkListener;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.popup.TipsDia;
import com.tallaria.pdfseries.sql.SqlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 转换记录
 */
public class ConvertRecord extends Fragment {
    private Activity activity;
    private Context context;
    private FragmentConvertRecordBinding b;
    private ConvertRecordAdapter recordAdapter;
    private List<DocBean> allList = new ArrayList<>();//全部记录，搜索在其中按名称过滤
    private RecordBroadcastReceiver broadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        b = FragmentConvertRecordBinding.inflate(inflater, container, false);

        b.titleBar.setActivity(activity);
        b.recordRecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        b.recordRecycle.setAdapter(recordAdapter = new ConvertRecordAdapter(context, false));
        recordAdapter.setItemClickListener(listClick);
        b.searchBtn.setOnClickListener(v -> showList());

        broadcastReceiver = new RecordBroadcastReceiver();
        // Registered on the host activity, so onDestroy must unregister it from that same
        // activity.
        activity.registerReceiver(broadcastReceiver, new IntentFilter("refreshConvertRecord"));

        loadList();
        return b.getRoot();
    }

    private void loadList() {
        // Copied into a new list, so removing records in the delete path changes only this
        // fragment's list.
        allList = new ArrayList<>(SqlUtils.getInstance().getAllBean());
        showList();
    }

    /**
     * Shows the records whose name contains the search text (all of them when it is empty).
     */
    private void showList() {
        String key = b.editSearch.getText().toString().trim();
        List<DocBean> list = new ArrayList<>();
        for (DocBean docBean : allList) {
            // Matching is a case-sensitive substring test: the key rep finds report.docx but not
            // Report.docx, and records with a null name never match.
            if (docBean.getName() != null && docBean.getName().contains(key)) {
                list.add(docBean);
            }
        }
        recordAdapter.setList(list, "记录");
        b.noBean.markName.setText("暂无数据");
        b.noBean.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private final OnItemClickListener listClick = new OnItemClickListener() {
        @Override
        public void OnItemClick(View v, int position) {
            // A negative position (RecyclerView.NO_POSITION is -1) means the row is no longer
            // bound, so the click is ignored.
            if (position < 0) {
                return;
            }
            DocBean docBean = recordAdapter.getDocBean(position);
            File docFile = new File(docBean.getPath());
            // The id of the clicked child view picks the action: share, delete, or otherwise open
            // the record in DocPerViewActivity.
            int id = v.getId();
            if (id == R.id.shareBtn) {
                // If the file is no longer on disk, sharing does nothing and shows no message.
                if (docFile.exists())
                    MyApp.share(activity, docFile);
            } else if (id == R.id.moreSet) {
                TipsDia.ShowTipsDialog(context, MyApp.screenWidth * 4 / 5, "确定要删除吗？", "删除", new OnDialogOkListener() {
                    @Override
                    public void onClickOk() {
                        docFile.delete();
                        SqlUtils.getInstance().deleteBean(docBean);
                        allList.remove(docBean);
                        // Removes the adapter row at the position captured when the row was
                        // clicked.
                        recordAdapter.removeItem(position);
                        // Only the empty-state view is updated here; the list is not rebuilt from
                        // allList.
                        b.noBean.setVisibility(recordAdapter.getList().size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                DocPerViewActivity.start(activity, docBean);
            }
        }
    };

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(broadcastReceiver);
        b.titleBar.onDestroy();
        super.onDestroy();
    }

    private class RecordBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action that reaches this receiver is ignored.
            if ("refreshConvertRecord".equals(intent.getAction())) {
                loadList();
            }
        }
    }
}
