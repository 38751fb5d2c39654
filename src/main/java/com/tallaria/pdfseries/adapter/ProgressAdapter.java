/*
 * Lists documents from an array of DocBean, one row each showing the icon, name, formatted time
 * and formatted size. setDocBeans swaps in a new array and redraws the list; a null array yields
 * an empty list.
 */
package com.tallaria.pdfseries.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.utils.MyLogUtils;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ProgressHolder> {

    /**
     * Replaced wholesale by setDocBeans; the adapter keeps the caller's array reference.
     */
    private DocBean[] docBeans;

    public void setDocBeans(DocBean[] docBeans) {
        this.docBeans = docBeans;
        refresh();
    }

    /**
     * Any exception from notifyDataSetChanged is logged and dropped, so the new array stays set
     * even when no redraw happens.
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
    public ProgressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        return new ProgressHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressHolder holder, int position) {

        // Guards binding before any array is set; getItemCount already returns 0 in that case.
        if (docBeans==null){
            return;
        }

        DocBean docBean = docBeans[position];

        holder.icon.setImageResource(docBean.getIconId());

        holder.name.setText(docBean.getName());
        // The timestamp goes through MyApp.getTime with a fixed pattern that runs down to seconds.
        holder.time.setText(MyApp.getTime(docBean.getTime(), "yyyy-MM-dd HH:mm:ss"));

        // Raw size is handed to MyApp.formatFileSize for display.
        holder.size.setText(MyApp.formatFileSize(docBean.getSize()));

    }

    @Override
    public int getItemCount() {
        if (docBeans!=null){
            return docBeans.length;
        }else {
            return 0;
        }
    }

    class ProgressHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView size;

        public ProgressHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            size = view.findViewById(R.id.size);
        }
    }
}
