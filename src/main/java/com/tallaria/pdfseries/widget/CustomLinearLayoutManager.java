/*
 * A linear layout manager whose scrolling is fixed at construction. Passing false lets an
 * enclosing scroll view take the gesture instead.
 */
package com.tallaria.pdfseries.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可以禁止滚动的 LinearLayoutManager（放在 ScrollView 里时用）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private final boolean canScroll;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout, boolean canScroll) {
        super(context, orientation, reverseLayout);
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Both directions need canScroll as well as the parent's orientation check, so false turns
        // off scrolling whatever the orientation.
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }
}
