/*
 * Shows the tools page as two two-column grids of PDF actions, document processing and document
 * security. Each grid is built from one FirstPageResourcesBean set of backgrounds, names and
 * icons, and both use the same item layout. A tap turns the item position into a function label
 * and opens ChooseDocActivity with a PDF-only filter, that label and the section title. The
 * activity and context captured in onCreateView serve both click handlers, and onDestroy releases
 * the title bar.
 */
package com.tallaria.pdfseries.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.activity.ChooseDocActivity;
import com.tallaria.pdfseries.adapter.FirstPageListAdapter;
import com.tallaria.pdfseries.bean.FirstPageResourcesBean;
import com.tallaria.pdfseries.interfaces.OnItemClickListener;
import com.tallaria.pdfseries.widget.CustomGridLayoutLManager;
import com.tallaria.pdfseries.widget.TitleBar;

public class Tools extends Fragment {
    private Activity activity;
    private Context context;
    private TitleBar titleBar;

    /*** 文档处理 ***/
    private FirstPageListAdapter fileProcessingAdapter;
    /*** 文档安全 ***/
    private FirstPageListAdapter fileSaveAdapter;
    private FirstPageListAdapter readAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        View view = inflater.inflate(R.layout.fragment_tools, container, false);

        init(view);

        return view;
    }

    private void init(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        titleBar.setActivity(activity);

        /*** 文件处理 ***/
        RecyclerView fileProcessingView = view.findViewById(R.id.fileProcessingRecycle);
        fileProcessingView.setLayoutManager(new CustomGridLayoutLManager(context, 2, false));
        fileProcessingAdapter = new FirstPageListAdapter(FirstPageResourcesBean.fileProcessingBackId,
                FirstPageResourcesBean.fileProcessingName,
                FirstPageResourcesBean.fileProcessingIconId,
                R.layout.item_file_processing);

        fileProcessingView.setAdapter(fileProcessingAdapter);
        fileProcessingAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Every processing action uses the same single-pattern PDF filter.
                String[] fileEnds = new String[]{"%.pdf"};
                String function = "拆分";
                // Positions 0 to 5 map to split, merge, compress, rotate, extract images and add
                // watermark, and any other position keeps the default, split. The order of
                // FirstPageResourcesBean.fileProcessingName must therefore match this switch, or a
                // tap opens the wrong function.
                switch (position) {
                    case 0:
                        function = "拆分";
                        break;
                    case 1:
                        function = "合并";
                        break;
                    case 2:
                        function = "压缩";
                        break;
                    case 3:
                        function = "旋转";
                        break;
                    case 4:
                        function = "图片提取";
                        break;
                    case 5:
                        function = "添加水印";
                        break;
                }
                // The section title is passed along with the function label, so the next screen
                // can tell which grid the tap came from.
                ChooseDocActivity.start(activity, fileEnds, function, "文档处理");
            }
        });

        /*** 文件安全 ***/
        RecyclerView fileSaveView = view.findViewById(R.id.fileSaveRecycle);
        fileSaveView.setLayoutManager(new CustomGridLayoutLManager(context, 2, false));
        fileSaveAdapter = new FirstPageListAdapter(FirstPageResourcesBean.fileSaveBackId,
                FirstPageResourcesBean.fileSaveNameId,
                FirstPageResourcesBean.fileSaveIconId, R.layout.item_file_processing);
        fileSaveView.setAdapter(fileSaveAdapter);
        fileSaveAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                String[] fileEnds = new String[]{"%.pdf"};
                // Position 0 means encrypt and every other position means decrypt, so any extra
                // item added to the fileSave arrays would also open decryption.
                String function;
                if (position == 0)
                    function = "加密";
                else
                    function = "解密";
                ChooseDocActivity.start(activity, fileEnds, function, "文档安全");
            }
        });
    }


    @Override
    public void onDestroy() {
        // The title bar is released before the fragment's own teardown, matching MyPage.
        titleBar.onDestroy();
        super.onDestroy();
    }
}
