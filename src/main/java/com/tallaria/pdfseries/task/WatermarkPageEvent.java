/*
 * Draws the same text watermark at the centre of every page as iText finishes it, rotated by the
 * watermark's angle. setWatermark must be called before any page ends, since onEndPage uses both
 * the phrase and the watermark it sets.
 */
package com.tallaria.pdfseries.task;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 添加水印
 */

public class WatermarkPageEvent extends PdfPageEventHelper {
    private Watermark mWatermark;
    private Phrase mPhrase;


    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte canvas = writer.getDirectContent();
        // The centre is the midpoint of the page box: an A4 page of 595 by 842 points gives x
        // 297.5 and y 421.
        float x=(document.getPageSize().getLeft()+document.getPageSize().getRight())/2;
        float y=(document.getPageSize().getTop()+document.getPageSize().getBottom())/2;

        ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,
                mPhrase,x ,y
                ,mWatermark.getRotationAngle());
    }

    public Watermark getWatermark() {
        return mWatermark;
    }

    public void setWatermark(Watermark watermark) {
        mWatermark = watermark;
        // Text and font are read once here, while the rotation angle is read again on every page.
        mPhrase = new Phrase(mWatermark.getWatermarkText(), new Font(mWatermark.getFontFamily(), mWatermark.getTextSize(), mWatermark.getFontStyle(), mWatermark.getTextColor()));
    }


}
