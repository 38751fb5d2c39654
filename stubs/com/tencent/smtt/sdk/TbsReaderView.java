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

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TbsReaderView extends FrameLayout {
    private static final String[] TYPES = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object arg1, Object arg2);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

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

    private static String readText(File file) {
        String name = file.getName().toLowerCase();
        try {
            if (name.endsWith(".pdf")) {
                PdfReader reader = new PdfReader(file.getAbsolutePath());
                PdfTextExtractor extractor = new PdfTextExtractor(reader);
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    sb.append(extractor.getTextFromPage(i)).append('\n');
                }
                reader.close();
                return sb.toString().trim();
            }
            if (name.endsWith(".docx") || name.endsWith(".xlsx") || name.endsWith(".pptx")) {
                StringBuilder sb = new StringBuilder();
                try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String n = e.getName();
                        if (n.equals("word/document.xml") || n.equals("xl/sharedStrings.xml") || n.startsWith("ppt/slides/slide")) {
                            sb.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8)
                                    .replaceAll("</(w:p|a:p|si)>", "\n").replaceAll("<[^>]+>", "")
                                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
                        }
                    }
                }
                if (sb.length() > 0) {
                    return sb.toString().trim();
                }
            }
            // txt, or a converted result that carries plain text under an office extension
            byte[] data = Files.readAllBytes(file.toPath());
            String text = new String(data, StandardCharsets.UTF_8);
            return text.indexOf('\0') >= 0 ? "（无法读取该文件的内容）" : text;
        } catch (IOException | RuntimeException e) {
            return "（无法读取该文件的内容）";
        }
    }
}
