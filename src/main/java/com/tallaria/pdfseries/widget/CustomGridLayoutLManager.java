/*
 * A grid layout manager whose scrolling is fixed at construction. Passing false leaves the scroll
 * gesture to an outer scrolling container.
 */
package com.tallaria.pdfseries.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可以禁止滚动的 GridLayoutManager（放在 ScrollView 里时用）
 */
public class CustomGridLayoutLManager extends GridLayoutManager {
    private final boolean canScroll;

    public CustomGridLayoutLManager(Context context, int spanCount, boolean canScroll) {
        super(context, spanCount);
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both canScroll and the parent's own answer, so false turns off scrolling
        // in either orientation.
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }
}
