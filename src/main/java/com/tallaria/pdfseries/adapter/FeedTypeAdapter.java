/*
 * Shows the five fixed feedback categories from the static name array as image tiles, with at most
 * one chosen. Tapping a tile stores its position in select and redraws every row. The chosen tile
 * then takes its selected image and the rest their unselected ones. getFeedType returns the chosen
 * category name, or null before any choice.
 */
package com.tallaria.pdfseries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.utils.MyLogUtils;

/**
 * 问题的类型
 */
public class FeedTypeAdapter extends RecyclerView.Adapter<FeedTypeAdapter.FeedTypeholder> {

    private Context context;
    /**
     * -1 means nothing chosen yet, which makes getFeedType return null.
     */
    private int select = -1;//当前选中的项

    //默认的5项
    public static String[] name = {
            "程序BUG",
            "内容建议",
            "功能建议",
            "网络问题",
            "其他"
    };
    /**
     * Must follow the same order and length as name and unSelectItemBack. getItemCount uses
     * name.length, so a name without a matching image here would throw in onBindViewHolder.
     */
    private int[] selectItemBack = {
            R.mipmap.feed_type1_select,
            R.mipmap.feed_type2_select,
            R.mipmap.feed_type3_select,
            R.mipmap.feed_type4_select,
            R.mipmap.feed_type5_select,
    };
    private int[] unSelectItemBack = {
            R.mipmap.feed_type1_unselect,
            R.mipmap.feed_type2_unselect,
            R.mipmap.feed_type3_unselect,
            R.mipmap.feed_type4_unselect,
            R.mipmap.feed_type5_unselect,
    };

    public FeedTypeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FeedTypeholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_type, parent, false);
        return new FeedTypeholder(view);
    }

    public void setSelect(int select) {
        // No range check: getFeedType indexes name with this value, so only -1 or 0 to 4 are
        // usable.
        this.select = select;
        refresh();
    }

    private void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            MyLogUtils.e("刷新错误");
        }
    }

    //返回当前选中的类型
    public String getFeedType() {
        if (select < 0) {
            return null;
        } else {
            return name[select];
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedTypeholder holder, int pos) {
        if (select == pos) {
            holder.img.setImageResource(selectItemBack[pos]);
        } else {
            holder.img.setImageResource(unSelectItemBack[pos]);
        }
    }

    @Override
    public int getItemCount() {
        return name.length;
    }

    class FeedTypeholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;

        public FeedTypeholder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // During a pending update this is NO_POSITION (-1), which passes to setSelect and
            // clears the choice.
            int pos = getAdapterPosition();
            setSelect(pos);
        }
    }
}
