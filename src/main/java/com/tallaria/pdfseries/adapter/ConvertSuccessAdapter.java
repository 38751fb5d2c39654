/*
 * Shows a fixed array of converted documents and keeps exactly one of them highlighted. select
 * starts at 0, and a row tap moves it through setSelect, which rebinds every row. getDocBean
 * returns the document at select. The array is given once in the constructor and is not changed
 * here.
 */
package com.tallaria.pdfseries.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.utils.MyLogUtils;

public class ConvertSuccessAdapter extends RecyclerView.Adapter<ConvertSuccessAdapter.ConvertSuccessHolder> {
    private DocBean[] docBeans = new DocBean[0];
    /**
     * Because select starts at 0, the first row is highlighted and getDocBean returns docBeans[0]
     * before any tap. With an empty array, getDocBean throws ArrayIndexOutOfBoundsException.
     */
    private int select = 0;
    /**
     * docBeans must not be null, since getItemCount reads its length. The array is stored by
     * reference, not copied.
     */
    public ConvertSuccessAdapter(DocBean[] docBeans) {
        this.docBeans = docBeans;
    }
    public DocBean getDocBean(){
        return docBeans[select];
    }
    @NonNull
    @Override
    public ConvertSuccessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_list, parent, false);
        return new ConvertSuccessHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ConvertSuccessHolder holder, int position) {
        DocBean docBean = docBeans[position];
        holder.icon.setImageResource(docBean.getIconId());
        holder.name.setText(docBean.getName());
        holder.time.setText(MyApp.getTime(docBean.getTime(),"yyyy-MM-dd HH:mm:ss"));
        holder.size.setText(MyApp.formatFileSize(docBean.getSize()));
        // Every bind sets one of the two backgrounds, so a recycled row cannot keep the highlight
        // from the row it showed before.
        if (position == select){
            holder.back.setBackgroundResource(R.drawable.convert_success_list_back);
        }else {
            holder.back.setBackgroundResource(R.color.transparent);
        }
    }
    public void setSelect(int select){
        this.select = select;
        refresh();
    }
    private void refresh(){
        // A failing notifyDataSetChanged is logged and dropped. select is already updated, but the
        // rows are not rebound until the next refresh that succeeds.
        try {
            notifyDataSetChanged();
        }catch (Exception e){
            MyLogUtils.e("刷新失败");
        }
    }

    @Override
    public int getItemCount() {
        return docBeans.length;
    }
    class ConvertSuccessHolder extends RecyclerView.ViewHolder{
        private RelativeLayout back;
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView size;

        public ConvertSuccessHolder(@NonNull View itemView) {
            super(itemView);
            back = itemView.findViewById(R.id.back);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            size = itemView.findViewById(R.id.size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be -1 during a pending update. In that case the
                    // selection stays as it is.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        setSelect(getAdapterPosition());
                    }
                }
            });
        }
    }
}
