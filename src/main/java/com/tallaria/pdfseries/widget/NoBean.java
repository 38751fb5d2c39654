/*
 * An empty-state placeholder built entirely in code: a centred vertical stack holding a 120 dp
 * icon and a grey 14 sp message. Callers can change the public markName text, for example to a
 * permission hint; "暂无数据" is the starting text.
 */
package com.tallaria.pdfseries.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallaria.pdfseries.R;

/**
 * 空数据 / 未授权时的占位：图标和一行提示（markName）
 */
public class NoBean extends LinearLayout {
    public TextView markName;

    public NoBean(Context context) {
        this(context, null);
    }

    public NoBean(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.mipmap.pdf_icon);
        // The dp size is converted by density: at density 3.0 the icon is 360 px square.
        int size = (int) (120 * density);
        addView(icon, new LayoutParams(size, size));

        markName = new TextView(context);
        markName.setGravity(Gravity.CENTER);
        markName.setTextColor(Color.parseColor("#999999"));
        markName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        markName.setText("暂无数据");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 12 dp gap above the text, which is 36 px at density 3.0.
        lp.topMargin = (int) (12 * density);
        addView(markName, lp);
    }
}
