/*
 * Lists documents as rows. When isCheckMore is on, each row that appears in a selection list is
 * marked with its 1-based place in that list. setList with DocBeans wraps each one in a
 * ChooseDocBean that carries a type and an index, and onBindViewHolder matches those two values
 * against selectList. clearList and checkDiaList keep one saved list per document type, keyed by
 * ChooseDocTypeAdapter.name, so the current rows can be set aside and fetched again. Taps on the
 * row, shareBtn and moreSet all go to one OnItemClickListener together with the row position.
 */
package com.tallaria.pdfseries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.ChooseDocBean;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.utils.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvertRecordAdapter extends RecyclerView.Adapter<ConvertRecordAdapter.ConvertRecordHolder> {
    /**
     * It is read on every bind, but changing it shows only after a refresh; only setList,
     * setSelectList, removeItem and clearList trigger one.
     */
    public boolean isCheckMore;
    private List<ChooseDocBean> list;
    private OnItemClickListener itemClickListener;
    /**
     * Only selection entries whose type equals this value can mark a row. It stays null until
     * setType or the DocBean setList sets it.
     */
    private String type;
    private Context context;

    public ConvertRecordAdapter(Context context, boolean isCheckMore) {
        this.context = context;
        this.isCheckMore = isCheckMore;
        list = new ArrayList<>();
        qqList = new ArrayList<>();
        wxList = new ArrayList<>();
        downLoadList = new ArrayList<>();
        selectList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ConvertRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_convert_list, parent, false);
        return new ConvertRecordHolder(itemView);
    }

    public List<ChooseDocBean> getList() {
        return list;
    }

    public DocBean getDocBean(int position) {
        return list.get(position).getDocBean();
    }
    public ChooseDocBean getChooseDocBean(int position) {
        return list.get(position);
    }
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each row gets checked false, the given type and its index in list. For example, three
     * DocBeans of type 微信文档 become rows with pos 0, 1 and 2.
     */
    public void setList(List<DocBean> list, String type) {
        this.type = type;
        this.list.clear();
        for (int i = 0; i < list.size(); i++) {
            ChooseDocBean chooseDocBean = new ChooseDocBean(false, type, i, list.get(i));
            this.list.add(chooseDocBean);
        }
        refresh();
    }

    /**
     * Later rows shift down by one position in list, but removeItem leaves their stored pos values
     * unchanged.
     */
    public void removeItem(int position) {
        list.remove(position);
        refresh();
    }

    /**
     * Edits the DocBean in place and does not refresh.
     */
    public void setCorrectPath(int pos, String correctPath) {
        list.get(pos).getDocBean().setCorrectPath(correctPath);
    }

    private List<ChooseDocBean> selectList;

    public void setSelectList(List<ChooseDocBean> selectList) {
        this.selectList = selectList;
        refresh();
    }

    /**
     * A null list keeps the current rows. A non-null list becomes the adapter's list by reference,
     * so later changes the caller makes to it show at the next refresh. selectList is stored as
     * given; if it is null, the next bind throws when isCheckMore is on.
     */
    public void setList(List<ChooseDocBean> list, List<ChooseDocBean> selectList) {
        if (list != null) {
            this.list = list;
        }
        this.selectList = selectList;
        refresh();
    }

    private List<ChooseDocBean> qqList;
    private List<ChooseDocBean> wxList;
    private List<ChooseDocBean> downLoadList;

    /**
     * type must not be null, since equals is called on it. The matching saved list is replaced
     * with a copy of the current rows, and then the adapter gets a new empty list. A type that is
     * none of the three names saves nothing but still empties the rows.
     */
    public void clearList(String type) {
        ArrayList<ChooseDocBean> arrayList = new ArrayList<>(list);
        if (type.equals(ChooseDocTypeAdapter.name[0])) {
            wxList.clear();
            wxList.addAll(arrayList);
        } else if (type.equals(ChooseDocTypeAdapter.name[1])) {
            qqList.clear();
            qqList.addAll(arrayList);
        } else if (type.equals(ChooseDocTypeAdapter.name[2])) {
            downLoadList.clear();
            downLoadList.addAll(arrayList);
        }
        list = new ArrayList<>();
        refresh();
    }

    /**
     * Returns the saved list itself, not a copy. Any other non-null type falls back to wxList.
     */
    public List<ChooseDocBean> checkDiaList(String type) {
        if (type.equals(ChooseDocTypeAdapter.name[0])) {
            return wxList;
        } else if (type.equals(ChooseDocTypeAdapter.name[1])) {
            return qqList;
        } else if (type.equals(ChooseDocTypeAdapter.name[2])) {
            return downLoadList;
        }
        return wxList;
    }

    private void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            MyLogUtils.e("刷新失败");
        }
    }

    /**
     * Sets only the flag and does not refresh, so the mark changes only after something triggers a
     * rebind, for example setSelectList.
     */
    public void setChecked(int position, boolean checked) {
        list.get(position).setChecked(checked);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ConvertRecordHolder holder, int position) {
        DocBean docBean = list.get(position).getDocBean();
        holder.icon.setImageResource(docBean.getIconId());
        holder.name.setText(docBean.getName());
        holder.time.setText(MyApp.getTime(docBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.size.setText(MyApp.formatFileSize(docBean.getSize()));
        if (isCheckMore) {
            holder.stateText.setVisibility(View.VISIBLE);
            // A recycled row starts unmarked; its own checked selection entry marks it below.
            holder.stateText.setText("");
            holder.stateText.setBackgroundResource(R.drawable.file_uncheck_back);
            // Entries are checked in order, and the number shown is the matching entry's index
            // plus one. For example, with selectList holding (微信文档, pos 2) then (微信文档, pos 0),
            // type 微信文档 and position 0 checked, the second entry matches and the row shows 2. If
            // several entries match, the last one's number stays. A checked row with no matching
            // entry keeps the reset state from above.
            for (int i = 0; i < selectList.size(); i++) {
                String selectType = selectList.get(i).getType();
                int selectPos = selectList.get(i).getPos();
                if (selectType.equals(type) && position == selectPos) {
                    if (list.get(position).isChecked()) {
                        holder.stateText.setText(String.valueOf(i + 1));
                        holder.stateText.setBackgroundResource(R.drawable.file_check_back);
                    }
                } else {
                    if (!list.get(position).isChecked()){
                        holder.stateText.setText("");
                        holder.stateText.setBackgroundResource(R.drawable.file_uncheck_back);
                    }
                }
            }
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ConvertRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView size;
        private TextView stateText;
        private ImageView shareBtn;
        private ImageView moreSet;

        public ConvertRecordHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            size = itemView.findViewById(R.id.size);
            stateText = itemView.findViewById(R.id.stateText);
            shareBtn = itemView.findViewById(R.id.shareBtn);
            shareBtn.setOnClickListener(this);
            moreSet = itemView.findViewById(R.id.moreSet);
            moreSet.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // pos can be NO_POSITION (-1) during a pending update and is passed on as is. v is the
            // clicked view, so the listener can tell shareBtn, moreSet and the row apart.
            int pos = getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, pos);
            }
        }
    }
}
