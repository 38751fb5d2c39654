/*
 * Builds the home screen from three two-column tile grids and six fixed buttons, each of which
 * opens ChooseDocActivity with file patterns, a target and an operation. onCreateView inflates the
 * binding and calls init, which wires every group. Tiles are matched to their target only by list
 * position, so the static arrays here must stay index-aligned with the matching
 * FirstPageResourcesBean arrays. The PDF-to-other buttons and the processing and security grids
 * always pass the single PDF pattern, while the other-to-PDF grid passes one pattern set per tile.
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
import com.tallaria.pdfseries.bean.RecordBean;
import com.tallaria.pdfseries.databinding.FragmentFirstPageBinding;
import com.tallaria.pdfseries.widget.CustomGridLayoutLManager;

/**
 * 首页：其它转PDF、PDF转其它、文档处理、文档安全
 */
public class FirstPage extends Fragment {
    private Activity activity;
    private Context context;
    private FragmentFirstPageBinding b;

    /**
     * A single-entry pattern array, shared by every flow whose input is a PDF.
     */
    private static final String[] PDF = {"%.pdf"};
    /*** 其它转PDF，与 FirstPageResourcesBean.otherToPdf* 的顺序一致 ***/
    private static final String[][] OTHER_PATTERNS = {{"%.doc", "%.docx"}, {"%.xls", "%.xlsx"}, {"%.ppt", "%.pptx"}, {"%.jpg", "%.jpeg", "%.png"}};
    /**
     * Index i here is the target for the tile at position i in the other-to-PDF grid, and
     * OTHER_PATTERNS[i] is its file filter, so a new tile needs an entry at the same index in both
     * arrays and in the bean arrays.
     */
    private static final String[] OTHER_TARGETS = {RecordBean.TARGET_WORD_TO_PDF, RecordBean.TARGET_EXCEL_TO_PDF, RecordBean.TARGET_PPT_TO_PDF, RecordBean.TARGET_IMG_TO_PDF};
    /*** 与 FirstPageResourcesBean.fileProcessing* 的顺序一致 ***/
    private static final String[] PROCESSING_TARGETS = {RecordBean.TARGET_SPLIT, RecordBean.TARGET_MERGE, RecordBean.TARGET_COMPRESS, RecordBean.TARGET_ROTATE, RecordBean.TARGET_PIC_EXTRACTION, RecordBean.TARGET_ADD_WATERMARK};
    /**
     * The file security grid maps position 0 and position 1 to these two targets, in this order.
     */
    private static final String[] SAVE_TARGETS = {RecordBean.TARGET_ADD_PASSWORD, RecordBean.TARGET_REMOVE_PASSWORD};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured once here and used later by the click listeners, so every click starts from the
        // activity this view was created in.
        activity = getActivity();
        context = getContext();
        b = FragmentFirstPageBinding.inflate(inflater, container, false);
        init(b.getRoot());
        return b.getRoot();
    }

    private void init(View view) {
        b.titleBar.setActivity(activity);

        /*** 其它转PDF ***/
        setTiles(b.otherToPdfRecycle, FirstPageResourcesBean.otherToPdfBackId, FirstPageResourcesBean.otherToPdfName,
                FirstPageResourcesBean.otherToPdfIconId, OTHER_PATTERNS, OTHER_TARGETS, RecordBean.OPERATION_OTHER_TO_PDF);

        /*** PDF转其它 (sub_pdf_to_other) ***/
        setPdfToOther(view, R.id.pdfToWordBtn, RecordBean.TARGET_PDF_TO_WORD);
        setPdfToOther(view, R.id.pdfToExcelBtn, RecordBean.TARGET_PDF_TO_EXCEL);
        setPdfToOther(view, R.id.pdfToPptBtn, RecordBean.TARGET_PDF_TO_PPT);
        setPdfToOther(view, R.id.pdfToImgBtn, RecordBean.TARGET_PDF_TO_IMG);
        setPdfToOther(view, R.id.pdfToTxtBtn, RecordBean.TARGET_PDF_TO_TXT);
        setPdfToOther(view, R.id.pdfToHtmlBtn, RecordBean.TARGET_PDF_TO_HTML);

        /*** 文件处理 ***/
        setTiles(b.fileProcessingRecycle, FirstPageResourcesBean.fileProcessingBackId, FirstPageResourcesBean.fileProcessingName,
                FirstPageResourcesBean.fileProcessingIconId, null, PROCESSING_TARGETS, RecordBean.OPERATION_FILE_PROCESSING);

        /*** 文件安全 ***/
        setTiles(b.fileSaveRecycle, FirstPageResourcesBean.fileSaveBackId, FirstPageResourcesBean.fileSaveNameId,
                FirstPageResourcesBean.fileSaveIconId, null, SAVE_TARGETS, RecordBean.OPERATION_FILE_SAVE);
    }

    /**
     * patterns null means every tile searches PDFs.
     */
    private void setTiles(RecyclerView recycle, int[] backId, String[] name, int[] iconId,
                          String[][] patterns, String[] targets, String operation) {
        // Each grid lays out its tiles two per row.
        recycle.setLayoutManager(new CustomGridLayoutLManager(context, 2, false));
        FirstPageListAdapter adapter = new FirstPageListAdapter(backId, name, iconId, R.layout.item_file_processing);
        recycle.setAdapter(adapter);
        adapter.setItemClickListener((v, position) -> {
            // A negative position is dropped, so the arrays are never indexed with it.
            if (position < 0) {
                return;
            }
            // With patterns null every tile gets PDF; otherwise the tile gets its own set, e.g.
            // position 1 of the other-to-PDF grid sends {"%.xls", "%.xlsx"} with
            // TARGET_EXCEL_TO_PDF.
            ChooseDocActivity.start(activity, patterns == null ? PDF : patterns[position], targets[position], operation);
        });
    }

    /**
     * The button is looked up by id inside the inflated root; an id missing from the layout makes
     * findViewById return null, and the listener call then throws.
     */
    private void setPdfToOther(View view, int btnId, String target) {
        view.findViewById(btnId).setOnClickListener(v ->
                ChooseDocActivity.start(activity, PDF, target, RecordBean.OPERATION_PDF_TO_OTHER));
    }

    @Override
    public void onDestroy() {
        // The title bar is torn down before super.onDestroy, while the binding is still held.
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
