/*
 * Stand-in for the X5 document reader (the served one needs Tencent's native kernel): a plain view
 * that shows the opened file's name and the text it can read (PDF text, the XML text of an OOXML
 * document, or a plain text file) in a scrolling TextView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import standin.GatewayApi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class TbsReaderView extends FrameLayout {
    private static final String[] TYPES = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object arg1, Object arg2);
    }

    /**
     * The callback is never called in this stub, unlike the X5 reader, which reports its actions
     * through it.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /**
     * isDownload is ignored here, unlike the X5 reader, which may fetch the plugin for the type
     * when it is true.
     */
    public boolean preOpen(String type, boolean isDownload) {
        return type != null && Arrays.asList(TYPES).contains(type.toLowerCase());
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        TextView textView = new TextView(getContext());
        textView.setPadding(32, 32, 32, 32);
        textView.setText(file.getName() + "\n\n" + readText(file));
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(textView);
        removeAllViews();
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStop() {
        removeAllViews();
    }

    /** The file's text as the stand-in gateway reads it (PDF pages, OOXML parts, plain text). */
    private static String readText(File file) {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            String text = file.getName().toLowerCase().endsWith(".pdf") ? GatewayApi.pdfText(data) : GatewayApi.readText(data);
            return text == null ? "（无法读取该文件的内容）" : text;
        } catch (IOException e) {
            return "（无法读取该文件的内容）";
        }
    }
}
