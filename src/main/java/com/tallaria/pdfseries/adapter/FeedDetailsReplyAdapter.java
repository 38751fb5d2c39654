/*
 * Shows the replies of one feedback thread in a RecyclerView, each drawn with one of two row
 * layouts. The row type comes from each ReplyBean's getItemType: 2 uses item_feed_details_fk with
 * FeedDetailsReply_kf, and any other value uses item_feed_details_my with FeedDetailsReply_my.
 * Both binds copy the time and text. They then turn the reply's server image paths into PicInfo
 * entries for the row's nested FeedPicRecycle, clearing it first because rows are recycled.
 * Tapping one of those pictures opens PicPreViewActivity with the Activity given at construction.
 */
package com.tallaria.pdfseries.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.activity.PicPreViewActivity;
import com.tallaria.pdfseries.bean.PicInfo;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.tallaria.pdfseries.widget.FeedPicRecycle;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailsReplyAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Starts empty, so getItemCount is 0 before setList. setList keeps the caller's list object
     * rather than a copy, so later changes to it appear only after refresh.
     */
    private List<ReplyBean> list;

    public FeedDetailsReplyAdapter(Activity activity) {
        this.activity = activity;
        list = new ArrayList<>();
    }

    public void setList(List<ReplyBean> list) {
        this.list = list;
        refresh();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Any exception from notifyDataSetChanged is logged and swallowed, so the list can stay
        // stale without failing the caller.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            MyLogUtils.e("刷新失败");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder both test this value against 2, so 0, 1 or any
        // other value all get the "my" layout.
        return list.get(position).getItemType();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_details_fk, parent, false);
            return new FeedDetailsReply_kf(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_details_my, parent, false);
            return new FeedDetailsReply_my(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReplyBean bean = list.get(position);
        int type = getItemViewType(position);
        if (type == 2) {
            // The cast matches the holder made in onCreateViewHolder, because both branch on the
            // same view type for this position.
            FeedDetailsReply_kf holderKf = (FeedDetailsReply_kf) holder;
            holderKf.time.setText(bean.getAddtime());
            holderKf.text.setText(bean.getDescribe());

            List<ImageBean> beans = bean.getImg();//服务器上的图集
            List<PicInfo> photos = new ArrayList<>();//本地用来填充适配器的图集
            // getImg must return a list, empty when there are no pictures, since size() is called
            // on it. Two server images become two PicInfo entries, each with an empty first field
            // and the server path.
            for (int i = 0; i < beans.size(); i++) {
                ImageBean imageBean = beans.get(i);
                PicInfo photo = new PicInfo("", imageBean.getPath());
                photos.add(photo);
            }
            // A reply without pictures collapses the picture strip instead of leaving empty space.
            holderKf.replayPicRecycle.setVisibility(photos.size() == 0 ? View.GONE : View.VISIBLE);
            holderKf.replayPicRecycle.adapter.clear();// 复用的行先清掉上次的图片
            holderKf.replayPicRecycle.adapter.addItem(photos);//添加到适配器
        } else {
            // Same steps as the branch above, applied to the other holder type.
            FeedDetailsReply_my holderMy = (FeedDetailsReply_my) holder;
            holderMy.time.setText(bean.getAddtime());
            holderMy.text.setText(bean.getDescribe());

            List<ImageBean> beans = bean.getImg();//服务器上的图集
            List<PicInfo> photos = new ArrayList<>();//本地用来填充适配器的图集
            for (int i = 0; i < beans.size(); i++) {
                ImageBean imageBean = beans.get(i);
                PicInfo photo = new PicInfo("", imageBean.getPath());
                photos.add(photo);
            }
            holderMy.replayPicRecycle.setVisibility(photos.size() == 0 ? View.GONE : View.VISIBLE);
            holderMy.replayPicRecycle.adapter.clear();// 复用的行先清掉上次的图片
            holderMy.replayPicRecycle.adapter.addItem(photos);//添加到适配器
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //客服 回复
    class FeedDetailsReply_kf extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView text;
        private FeedPicRecycle replayPicRecycle;

        public FeedDetailsReply_kf(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            text = itemView.findViewById(R.id.text);
            replayPicRecycle = itemView.findViewById(R.id.replayPicRecycle);
            // Registered once per holder, so it follows the row through recycling. pos is a
            // position in the nested picture list, and getPhoto returns the entry bound there.
            replayPicRecycle.adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(View v, int pos) {
                    PicInfo picInfo = replayPicRecycle.adapter.getPhoto(pos);
                    PicPreViewActivity.start(activity, picInfo);
                }
            });
        }
    }

    //我 回复
    class FeedDetailsReply_my extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView text;
        private FeedPicRecycle replayPicRecycle;

        public FeedDetailsReply_my(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            text = itemView.findViewById(R.id.text);
            replayPicRecycle = itemView.findViewById(R.id.replayPicRecycle);
            // Same picture-tap handling as FeedDetailsReply_kf, opening the preview from the outer
            // adapter's Activity.
            replayPicRecycle.adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(View v, int pos) {
                    PicInfo picInfo = replayPicRecycle.adapter.getPhoto(pos);
                    PicPreViewActivity.start(activity, picInfo);
                }
            });
        }
    }
}
