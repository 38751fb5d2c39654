/*
 * A ViewPager that ignores touch input, so pages change only through code, and that jumps straight
 * to a page without animation.
 */
package com.tallaria.pdfseries.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的 ViewPager，只能点底部栏切换，切换时没有滑动动画
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch hooks means the pager neither takes nor steals swipes,
        // so they stay with its child views.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Even the one-argument call jumps directly and skips the smooth scroll.
        super.setCurrentItem(item, false);
    }
}
