/*
 * Builds a row of home page entries from parallel arrays supplied by the caller: labels, icons and
 * backgrounds. Each row is inflated from a layout id the caller chooses. Taps forward the row's
 * position to the OnItemClickListener.
 */
package com.tallaria.pdfseries.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;

/**
 * 首页底部的一排列表
 */
public class FirstPageListAdapter extends RecyclerView.Adapter<FirstPageListAdapter.FirstPageListHolder> {

    private String[] nameId;//显示的名称
    private int[] iconId;//图标id
    private int[] backId;//背景id
    private OnItemClickListener itemClickListener;

    /**
     * The constructor always overwrites this, so -1 never reaches inflate.
     */
    private int itemLayoutId = -1;

    /**
     * The arrays are kept by reference. The row count comes from nameId, so iconId and backId need
     * at least as many entries.
     */
    public FirstPageListAdapter(int[] backId, String[] nameId, int[] iconId, int itemLayoutId) {
        this.backId = backId;
        this.nameId = nameId;
        this.iconId = iconId;
        this.itemLayoutId = itemLayoutId;
    }

    @NonNull
    @Override
    public FirstPageListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new FirstPageListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FirstPageListHolder holder, int position) {
        holder.icon.setImageResource(iconId[position]);
        holder.name.setText(nameId[position]);
        holder.back.setBackgroundResource(backId[position]);
        // findViewById returns null when the chosen layout has no R.id.mark, so layouts without
        // that view still bind.
        if (holder.mark != null) {
            // INVISIBLE rather than GONE keeps the badge's space, so every row lays out alike.
            holder.mark.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);//第一个item有这个mark显示
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return nameId.length;
    }


    class FirstPageListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mark;
        private ImageView icon;
        private TextView name;
        private LinearLayout back;

        public FirstPageListHolder(@NonNull View itemView) {
            super(itemView);
            mark = itemView.findViewById(R.id.mark);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            back = itemView.findViewById(R.id.back);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position can be NO_POSITION (-1) while an update is pending.
                itemClickListener.OnItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
