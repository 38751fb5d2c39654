/*
 * Lists past feedback tickets returned by the server as ServiceItemBean objects, one
 * item_feed_list row each. A row shows the type, description, time and a status label whose text,
 * color and mark depend on the status code. The host fills the list with setList and can empty it
 * with clear. When a row is tapped, it can read that ticket back through getServiceBean using the
 * position passed to its OnItemClickListener.
 */
package com.tallaria.pdfseries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈历史列表
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.FeedListHolder> {

    private Context context;
    private List<ServiceItemBean> list;//存放的是服务器返回的bean对象
    private OnItemClickListener itemClickListener;

    public FeedListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, so a later clear() empties the caller's list object as
     * well.
     */
    public void setList(List<ServiceItemBean> list) {
        this.list = list;
        refresh();
    }

    public ServiceItemBean getServiceBean(int pos) {
        return list.get(pos);
    }

    public void clear() {
        // Skips the redraw when there is nothing to remove.
        if (list.size() > 0) {
            list.clear();
            this.refresh();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            MyLogUtils.e("刷新失败");
        }
    }

    @NonNull
    @Override
    public FeedListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_list, parent, false);
        return new FeedListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedListHolder holder, int position) {
        ServiceItemBean bean = list.get(position);

        holder.type.setText(bean.getType());
        holder.text.setText(bean.getDescribe());
        holder.time.setText(bean.getAddtime());


        // Statuses 0 and 1 both show "待回复", 2 shows "已回复" and 99 shows "已完成". Any other code
        // matches no case, so its text stays "待回复" while the color and mark keep whatever this
        // recycled row showed last.
        int state = bean.getStatus();
        // Default label, used for 0, 1 and any unmatched status.
        String stateText = "待回复";
        switch (state) {
            case 0:
            case 1:
                MyApp.setTextColor(context, holder.stateName, R.color.cff644b);
                holder.stateMark.setBackgroundResource(R.drawable.feed_list_dhf_state_mark);
                break;
            case 2:
                MyApp.setTextColor(context, holder.stateName, R.color.c6684fd);
                holder.stateMark.setBackgroundResource(R.drawable.feed_list_yhf_state_mark);
                stateText = "已回复";
                break;
            case 99:
                MyApp.setTextColor(context, holder.stateName, R.color.c10d57e);
                holder.stateMark.setBackgroundResource(R.drawable.feed_list_ywc_state_mark);
                stateText = "已完成";
                break;
        }
        holder.stateName.setText(stateText);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FeedListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView type;
        private TextView text;
        private TextView time;
        private TextView stateName;
        private View stateMark;

        public FeedListHolder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            text = itemView.findViewById(R.id.text);
            time = itemView.findViewById(R.id.time);
            stateName = itemView.findViewById(R.id.stateName);
            stateMark = itemView.findViewById(R.id.stateMark);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                // pending, and getServiceBean(-1) would throw.
                itemClickListener.OnItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
