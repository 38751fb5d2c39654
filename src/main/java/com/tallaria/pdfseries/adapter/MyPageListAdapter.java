/*
 * Fills a fixed ten-row list from two parallel arrays, labels and icons, matched by index.
 * onBindViewHolder picks the icon and label by position, then shows the QQ bar only on the "联系我们"
 * row and the divider only on the "检查更新" row. Row clicks go from the holder to the listener set
 * through setItemClickListener, along with the row's position.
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
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

public class MyPageListAdapter extends RecyclerView.Adapter<MyPageListAdapter.MyPageListHolder> {

    /**
     * Drives the row count and is public, so callers can map a clicked position back to its label;
     * its order must match iconId entry for entry.
     */
    public static final String[] name = {"立即分享", "联系我们", "问题反馈", "关于我们", "检查更新", "免责声明", "隐私政策", "用户协议", "注销账号", "退出登录"};
    /**
     * Same length and order as name; a shorter array would throw ArrayIndexOutOfBoundsException in
     * onBindViewHolder.
     */
    private final int[] iconId = {R.mipmap.my_page_fenxiang, R.mipmap.my_page_lianxi,
            R.mipmap.my_page_yijian, R.mipmap.my_page_gaunyu, R.mipmap.my_page_jiancha,
            R.mipmap.my_page_mianze, R.mipmap.my_page_yinsi, R.mipmap.my_page_yonghu,
            R.mipmap.my_page_zhuxiao, R.mipmap.my_page_tuichu};
    private String qq;
    private OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public MyPageListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_page_list, parent, false);
        return new MyPageListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPageListHolder holder, int position) {

        holder.icon.setImageResource(iconId[position]);
        String itemName = name[position];
        holder.name.setText(itemName);

        if (itemName.equals("联系我们")) {
            holder.qqBar.setVisibility(View.VISIBLE);
            // Reread from DataSaveUtils on every bind of this row, so a number saved later shows
            // up on the next rebind.
            qq = DataSaveUtils.getInstance().getContractNum();
            // On null the number text is left as it was; with a number of 12345 the row reads
            // "QQ:12345".
            if (qq!=null){
                String qqText = "QQ:"+qq;
                holder.qqNum.setText(qqText);
            }
        } else {
            // Visibility is set in both branches because holders are recycled; a holder reused
            // from the contact row would otherwise keep its QQ bar.
            holder.qqBar.setVisibility(View.GONE);
        }

        if (itemName.equals("检查更新")){
            holder.splitBar.setVisibility(View.VISIBLE);
        } else {
            // Same reuse rule as the QQ bar: only the "检查更新" row shows the divider.
            holder.splitBar.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return name.length;
    }

    class MyPageListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView name;
        private LinearLayout qqBar;
        private TextView qqNum;
        private View splitBar;

        public MyPageListHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            qqBar = view.findViewById(R.id.qqBar);
            qqNum = view.findViewById(R.id.qqNum);
            splitBar = view.findViewById(R.id.splitBar);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
                // removed, and the listener receives that value unchanged.
                itemClickListener.OnItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
