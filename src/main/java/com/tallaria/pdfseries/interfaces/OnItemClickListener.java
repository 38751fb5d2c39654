/*
 * A click callback that receives the clicked view and its list position.
 */
package com.tallaria.pdfseries.interfaces;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnItemClickListener {
    void OnItemClick(View view, int position);
}
