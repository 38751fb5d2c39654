/*
 * A title bar inflated from sub_title_bar, with a spacer sized to the system status bar height so
 * a transparent status bar does not cover the content below. The title comes from android:text in
 * XML or from setTitleName. The back button finishes whatever Activity setActivity supplied and
 * does nothing until then. onDestroy drops that reference so the view no longer holds the
 * activity.
 */
package com.tallaria.pdfseries.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallaria.pdfseries.R;

/**
 * 标题栏：状态栏占位、返回、标题、右侧文字
 * 标题可在布局里用 android:text 给出，也可以 setTitleName
 */
public class TitleBar extends LinearLayout {
    private Activity activity;
    private final View statesBar;
    private final ImageButton leftImg;
    private final ImageButton rightImg;
    private final TextView titleName;
    public TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.sub_title_bar, this, true);
        statesBar = findViewById(R.id.statesBar);
        leftImg = findViewById(R.id.leftImg);
        rightImg = findViewById(R.id.rightImg);
        titleName = findViewById(R.id.titleName);
        rightText = findViewById(R.id.rightText);

        if (attrs != null) {
            // Only the framework text attribute is read. Index 0 is android.R.attr.text in the
            // one-entry array. recycle is called as soon as the value has been read.
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = ta.getText(0);
            ta.recycle();
            if (title != null) {
                titleName.setText(title);
            }
        }

        // 状态栏是透明的，布局从屏幕顶部开始，这里留出状态栏的高度
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The dimension is looked up by name among the framework resources. If it is missing, id
        // is 0 and the spacer keeps the height the layout gave it.
        if (id > 0) {
            ViewGroup.LayoutParams lp = statesBar.getLayoutParams();
            lp.height = getResources().getDimensionPixelSize(id);
            statesBar.setLayoutParams(lp);
        }

        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null before setActivity is called and after onDestroy, so a tap then is ignored.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 返回按钮关闭这个 activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitleName(String name) {
        titleName.setText(name);
    }

    /**
     * 只保留状态栏占位（启动页）
     */
    public void isOnlyUseStateBar(Activity activity) {
        // Assumes the first child is the inflated layout's root and that the status spacer is one
        // of its direct children. Every other direct child is hidden.
        ViewGroup root = (ViewGroup) getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child != statesBar) {
                child.setVisibility(GONE);
            }
        }
        // These views are hidden by reference as well, which also covers them if they sit deeper
        // than the root's direct children.
        leftImg.setVisibility(GONE);
        rightImg.setVisibility(GONE);
        titleName.setVisibility(GONE);
        rightText.setVisibility(GONE);
    }

    public void onDestroy() {
        activity = null;
    }
}
