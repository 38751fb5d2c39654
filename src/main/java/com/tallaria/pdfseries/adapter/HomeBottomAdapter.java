/*
 * Draws a four-item bottom navigation bar. Each row shows a label from showName, and its icon and
 * text color depend on whether its position equals select. A tap only reports the position to the
 * OnItemClickListener; the highlight moves only when the host calls setSelect, which redraws every
 * row. Position 0 is highlighted at the start.
 */
package com.tallaria.pdfseries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;

/**
 * 首页的底部一排导航栏
 */
public class HomeBottomAdapter extends RecyclerView.Adapter<HomeBottomAdapter.HomeBottomHolder> {

    private Context context;
    //当前选中的项
    private int select = 0;
    //选中 \ 未选中图标
    private final int[] selectIconId = {
            R.mipmap.home_bottom1_select_icon,
            R.mipmap.home_bottom2_select_icon,
            R.mipmap.home_bottom3_select_icon,
            R.mipmap.home_bottom4_select_icon,
    };
    /**
     * Same order as selectIconId and showName. The row count comes from showName.length, so each
     * of the three arrays needs four entries.
     */
    private final int[] unSelectIconId = {
            R.mipmap.home_bottom1_unselect_icon,
            R.mipmap.home_bottom2_unselect_icon,
            R.mipmap.home_bottom3_unselect_icon,
            R.mipmap.home_bottom4_unselect_icon,
    };
    private OnItemClickListener itemClickListener;
    private final String[] showName = {
            "首页",
            "记录",
            "工具",
            "我的"
    };


    public HomeBottomAdapter(Context context) {
        this.context = context;
    }

    public void setSelect(int select) {
        // No range check: a value outside 0 to 3 leaves every item drawn as unselected.
        this.select = select;
        this.refresh();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 刷新
     */
    private void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            // Unlike the other adapters' refresh, this prints the stack trace instead of logging a
            // message, and still does not rethrow.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public HomeBottomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_bottom, parent, false);
        return new HomeBottomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBottomHolder holder, int position) {
        holder.name.setText(showName[position]);
        if (position == select) {//选中
            holder.icon.setImageResource(selectIconId[position]);
            MyApp.setTextColor(context, holder.name, R.color.c397efb);
        } else {//未选中
            holder.icon.setImageResource(unSelectIconId[position]);
            MyApp.setTextColor(context, holder.name, R.color.c666666);
        }
    }

    @Override
    public int getItemCount() {
        return showName.length;
    }

    class HomeBottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView icon;
        private TextView name;

        public HomeBottomHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION (-1), and it is passed on unchecked.
            int pos =  getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v,pos);
            }
        }
    }
}
