/*
 * A horizontal picture list that does not take part in nested scrolling and builds its own
 * FeedPicAdapter. The view's XML id decides whether the adapter shows an add-picture cell.
 */
package com.tallaria.pdfseries.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.adapter.FeedPicAdapter;

/**
 * 反馈图片横向列表，第一格是添加图片
 * 反馈详情和回复里的图片只用来查看（detailsRecycle、replayPicRecycle），不显示添加格
 */
public class FeedPicRecycle extends RecyclerView {
    public FeedPicAdapter adapter;

    public FeedPicRecycle(Context context) {
        this(context, null);
    }

    public FeedPicRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The View constructor has already applied android:id from attrs, so the check works for
        // inflated views. A list built in code has no id and gets the add cell.
        boolean isNeedAddPic = getId() != R.id.detailsRecycle && getId() != R.id.replayPicRecycle;
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setNestedScrollingEnabled(false);
        setAdapter(adapter = new FeedPicAdapter(context, isNeedAddPic));
    }
}
