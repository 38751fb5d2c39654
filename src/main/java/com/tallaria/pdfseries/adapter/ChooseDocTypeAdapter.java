/*
 * Shows three document source choices and highlights at most one of them. Each row takes its icon,
 * label and background from parallel arrays indexed by position, and select decides between the
 * selected and unselected background. setSelect stores the index and rebinds every row. Taps only
 * reach the listener, so the caller must call setSelect itself to move the highlight.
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
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.widget.CustomLinearLayout;

public class ChooseDocTypeAdapter extends RecyclerView.Adapter<ChooseDocTypeAdapter.ChooseDocTypeHolder> {
    /**
     * Order matters: ConvertRecordAdapter uses indexes 0, 1 and 2 of this array as the keys of its
     * three saved lists.
     */
    public static final String[] name = {"微信文档","QQ文档","下载文档"};
    /**
     * -1 means no row is highlighted, since no position can equal it.
     */
    private int select = -1;
    private OnItemClickListener itemClickListener;
    /**
     * iconId, selectBack and unSelectBack must each have name.length entries, because getItemCount
     * uses name.length and onBindViewHolder indexes all three by position.
     */
    private int[] iconId = {R.mipmap.choose_doc_wx_icon,R.mipmap.choose_doc_qq_icon,R.mipmap.choose_doc_download_icon};
    private int[] selectBack = {R.drawable.choose_doc_type_wx_select_back,R.drawable.choose_doc_type_qq_select_back,R.drawable.choose_doc_type_download_select_back};
    private int[] unSelectBack = {R.drawable.choose_doc_type_wx_unselect_back,R.drawable.choose_doc_type_qq_unselect_back,R.drawable.choose_doc_type_download_unselect_back};

    @NonNull
    @Override
    public ChooseDocTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_choose_type, parent, false);
        return new ChooseDocTypeHolder(itemView);
    }
    public void setSelect(int select){
        this.select = select;
        refresh();
    }
    private void refresh(){
        // Exceptions from notifyDataSetChanged are logged and dropped, such as the
        // IllegalStateException RecyclerView throws while computing a layout or scrolling. select
        // keeps its new value, but the rows are not rebound this time.
        try {
            notifyDataSetChanged();
        }catch (Exception e){
            MyLogUtils.e("刷新失败");
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ChooseDocTypeHolder holder, int position) {
        holder.icon.setImageResource(iconId[position]);
        holder.name.setText(name[position]);
        // For example, after setSelect(1), position 1 gets selectBack[1] and positions 0 and 2 get
        // their unSelectBack drawables. Every bind sets one or the other, so a recycled row never
        // keeps a stale highlight.
        if (position ==select){
            holder.back.setBackgroundResource(selectBack[position]);
        }else {
            holder.back.setBackgroundResource(unSelectBack[position]);
        }
    }

    @Override
    public int getItemCount() {
        return name.length;
    }
    class ChooseDocTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CustomLinearLayout back;
        private ImageView icon;
        private TextView name;
        public ChooseDocTypeHolder(@NonNull View itemView) {
            super(itemView);
            back = itemView.findViewById(R.id.back);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener!=null){
                itemClickListener.OnItemClick(v,getAdapterPosition());
            }
        }
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
