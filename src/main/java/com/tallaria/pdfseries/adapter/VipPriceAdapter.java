/*
 * Shows three membership price options from a list of Gds, highlighting the one at index select
 * and badging the first row. setList orders the list and redraws, setSelect moves the highlight,
 * and getGid reports the gid of the highlighted entry. Clicks pass the tapped position to the
 * listener set through setItemClickListener.
 */
package com.tallaria.pdfseries.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.Collections;
import java.util.List;

public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.VipPriceHolder> {

    private Context context;
    private List<Gds> list;
    private OnItemClickListener itemClickListener;
    /**
     * Index into list of the highlighted option; starts at the first row.
     */
    private int select = 0;

    public VipPriceAdapter(Context context) {
        this.context = context;

    }

    public void setList(List<Gds> list) {
        // Needs at least two entries, or get(1) throws. Only the first two prices are compared: if
        // the first is lower, the whole list is reversed, so prices 10, 20, 30 become 30, 20, 10.
        // Collections.reverse reorders the caller's list object in place.
        if (list.get(0).getPrice().compareTo(list.get(1).getPrice())<0){
            Collections.reverse(list);
        }
        this.list = list;
        refresh();
    }

    @NonNull
    @Override
    public VipPriceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_price, parent, false);
        return new VipPriceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipPriceHolder holder, int position) {

        boolean isSelected = position == select;

        // INVISIBLE rather than GONE keeps the badge's space, so every row keeps the same layout.
        holder.tuijian.setVisibility(position==0?View.VISIBLE:View.INVISIBLE);

        // Every style is set for both states because holders are reused across positions.
        holder.mark.setImageResource(isSelected?R.mipmap.vip_price_select_back:R.mipmap.vip_price_unselect_back);

        MyApp.setTextColor(context,holder.priceName,isSelected?R.color.c80531c: R.color.c333333);
        MyApp.setTextColor(context,holder.priceMark,isSelected?R.color.c80531c: R.color.cfa5353);
        MyApp.setTextColor(context,holder.price,isSelected?R.color.c80531c: R.color.cfa5353);

        MyApp.setTextColor(context,holder.rawPrice,isSelected?R.color.c80531c: R.color.c999999);

        final Gds gds = list.get(position);

        holder.priceName.setText(gds.getName());
        holder.price.setText(gds.getPrice());
        holder.rawPrice.setText(gds.getOriginal());
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows, so the list passed to setList must hold at least three entries
        // before the first bind, or list.get throws.
        return 3;
    }

    class VipPriceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView tuijian;
        private ImageView mark;
        private TextView priceName;
        private TextView priceMark;
        private TextView price;
        private TextView rawPrice;

        public VipPriceHolder(@NonNull View view) {
            super(view);
            tuijian =  view.findViewById(R.id.tuijian);
            mark =  view.findViewById(R.id.mark);
            priceName =  view.findViewById(R.id.priceName);
            priceMark =  view.findViewById(R.id.priceMark);
            price =  view.findViewById(R.id.price);
            rawPrice =  view.findViewById(R.id.rawPrice);

            //添加删除线
            rawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener =
                itemClickListener;
    }

    public void setSelect(int select) {
        // Rebinds every row, so the previously and newly highlighted rows both restyle.
        this.select = select;
        refresh();
    }

    public int getGid() {
        // Reads from the list after setList has reordered it, so index 0 here is the entry that
        // showed the badge.
        return list.get(select).getGid();
    }

    private void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            MyLogUtils.e("刷新失败");
        }
    }
}
