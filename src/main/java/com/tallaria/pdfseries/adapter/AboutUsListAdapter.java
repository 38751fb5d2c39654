/*
 * Supplies a fixed two-row list in which each row takes its icon and label by position from static
 * arrays, and reports row taps to an optional OnItemClickListener.
 */
package com.tallaria.pdfseries.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;

public class AboutUsListAdapter extends RecyclerView.Adapter<AboutUsListAdapter.AboutUsListHolder> {

    private OnItemClickListener itemClickListener;

    /**
     * iconId and name are parallel arrays with one entry per row, so both must hold at least
     * getItemCount entries.
     */
    private static int[] iconId = new int[]{
            R.mipmap.my_page_yonghu,
            R.mipmap.my_page_yinsi
    };
    private static String[] name = new String[]{
            "用户协议",
            "隐私政策"
    };
    @NonNull
    @Override
    public AboutUsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_us_list, parent, false);
        return new AboutUsListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AboutUsListHolder holder, int position) {
        holder.icon.setImageResource(iconId[position]);
        holder.name.setText(name[position]);
    }

    class AboutUsListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView icon;
        private TextView name;
        public AboutUsListHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing. getAdapterPosition can be NO_POSITION (-1)
            // during a pending update, and that value is passed on unchanged.
            if (itemClickListener != null){
                itemClickListener.OnItemClick(v,getAdapterPosition());
            }
        }
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count is hard-coded rather than read from the arrays, so adding a row means changing
        // it here as well.
        return 2;
    }
}
