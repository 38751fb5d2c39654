/*
 * Keeps feedback pictures as PicInfo entries behind a fixed placeholder at index 0, which draws as
 * the add-picture tile. The list starts with that placeholder, clear restores it, and
 * getSelectResult returns a copy without it, so real pictures sit at positions 1 and up. When
 * isNeedAddPic is false, the placeholder row shrinks to nothing and delete buttons stay hidden, so
 * the strip only displays pictures. Images load through a GlideEngine created on the first bind
 * that needs one. Row taps go to the OnItemClickListener, while the delete button removes its row
 * directly.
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
import com.tallaria.pdfseries.bean.PicInfo;
import com.tallaria.pdfseries.engine.GlideEngine;
import com.tallaria.pdfseries.engine.ImageEngine;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片用的适配器
 * 用在 反馈  或者  反馈回复时
 */
public class FeedPicAdapter extends RecyclerView.Adapter<FeedPicAdapter.FeedPicHolder> {

    private Context context;
    private List<PicInfo> list;

    private ImageEngine imageEngine;
    private boolean isNeedAddPic;//是否需要添加一个图片 , 在查看反馈回复 的时候 不需要添加图片
    private OnItemClickListener itemClickListener;

    public FeedPicAdapter(Context context, boolean isNeedAddPic) {
        this.context = context;
        this.isNeedAddPic = isNeedAddPic;
        list = new ArrayList<>();
        // The placeholder occupies index 0 for the adapter's whole life.
        list.add(new PicInfo("", ""));
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends after the current entries. Starting from [placeholder], adding two pictures gives
     * size 3, with the pictures at positions 1 and 2; no count limit is applied here.
     */
    public void addItem(List<PicInfo> list) {
        this.list.addAll(list);
        refresh();
    }

    public void delItem(int pos) {
        // Position 0 is the placeholder; the delete button that leads here is invisible on that
        // row.
        list.remove(pos);
        refresh();
    }

    public void clear() {
        // More than one entry means at least one picture exists. The list is rebuilt with a fresh
        // placeholder; with only the placeholder present, nothing changes and no redraw happens.
        if (getItemCount() > 1) {
            list.clear();
            list.add(new PicInfo("", ""));
            refresh();
        }
    }

    public PicInfo getPhoto(int pos) {
        return list.get(pos);
    }

    //得到选中的图片集合
    public List<PicInfo> getSelectResult() {
        // Copies first so removing the placeholder leaves the adapter's own list intact; a list of
        // three entries yields two pictures.
        List<PicInfo> photos = new ArrayList<>(list);
        photos.remove(0);
        return photos;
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
    public FeedPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_pic, parent, false);
        return new FeedPicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedPicHolder holder, int pos) {

        // Row 0 shows the add icon on the back view and hides the picture view.
        if (pos == 0) {
            holder.delBtn.setVisibility(View.INVISIBLE);
            holder.img.setVisibility(View.GONE);
            holder.back.setImageResource(R.mipmap.add_pic_icon);
        } else {
            // A holder that showed the placeholder before shows the picture and its delete button.
            holder.delBtn.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
            holder.back.setImageDrawable(null);
            PicInfo photo = list.get(pos);

            if (imageEngine == null) {
                // Created once on first use and reused for later binds.
                imageEngine = GlideEngine.createGlideEngine();
            }
            imageEngine.loadImage(context, photo.getPath().toString(), holder.img);
        }

        // In view-only mode the placeholder row is collapsed to 0x0 (a picture row gets its size
        // back), and no row shows a delete button.
        if (!isNeedAddPic) {//不需要添加图片
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (pos == 0) {//第一张
                lp.width = 0;
                lp.height = 0;
                holder.itemView.setLayoutParams(lp);

            } else if (lp.width == 0) {
                // A width of 0 marks a holder last bound as the collapsed placeholder. Width and
                // height are both reset to the feed_pic_size dimension so the picture shows at
                // full size.
                lp.width = lp.height = context.getResources().getDimensionPixelSize(R.dimen.feed_pic_size);
                holder.itemView.setLayoutParams(lp);
            }
            holder.delBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FeedPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RoundedImageView back;
        //用来显示选中的图片
        private RoundedImageView img;
        private ImageView delBtn;

        public FeedPicHolder(@NonNull View itemView) {
            super(itemView);
            back = itemView.findViewById(R.id.back);
            img = itemView.findViewById(R.id.img);
            delBtn = itemView.findViewById(R.id.delBtn);

            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // -1 while a removal is pending: that tap has nothing to delete.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // delItem redraws every row, so pictures after the removed one shift down one
                    // position.
                    delItem(pos);
                    ToastUtils.showShortToast("删除成功");
                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Unlike the delete button, this forwards the position without checking for
                // NO_POSITION, so the listener can receive -1.
                itemClickListener.OnItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
