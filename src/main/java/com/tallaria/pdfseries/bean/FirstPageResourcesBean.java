/*
 * Static parallel arrays for three groups of tiles; within each group the icon, label and
 * background arrays share an index. Each group's three arrays must stay the same length.
 */
package com.tallaria.pdfseries.bean;

import com.tallaria.pdfseries.R;

public class FirstPageResourcesBean {

    /**
     * Security group, two entries: index 0 pairs "PDF加密" with the first icon and the first
     * background.
     */
    public static final int[] fileSaveIconId = {R.mipmap.pdf_encryption_icon, R.mipmap.pdf_decrypt_icon};
    public static final String[] fileSaveNameId = {"PDF加密", "PDF解密"};
    public static final int[] fileSaveBackId = {R.drawable.cfeebeb_100_alpha_fillet_back, R.drawable.ce5ebf6_100_alpha_fillet_back};

    /**
     * Processing group, six entries, in the same order across its three arrays.
     */
    public static final int[] fileProcessingIconId = {R.mipmap.pdf_split_icon, R.mipmap.pdf_merge_icon, R.mipmap.pdf_compress_icon, R.mipmap.pdf_rotate_icon, R.mipmap.img_extraction_icon, R.mipmap.add_watermark_icon};
    public static final String[] fileProcessingName = {"PDF拆分", "PDF合并", "PDF压缩", "PDF旋转", "图片提取", "添加水印"};
    public static final int[] fileProcessingBackId = {R.drawable.ce0f3fa_100_alpha_fillet_back, R.drawable.c5f83c6_16_alpha_fillet_back, R.drawable.c8fbc5d_16_alpha_fillet_back, R.drawable.c4ab7e0_17_alpha_fillet_back, R.drawable.c18c1a4_16_alpha_fillet_back, R.drawable.cfef3e0_100_alpha_fillet_back};

    /**
     * Conversion group, four entries; index 3 is "图片转PDF".
     */
    public static final int[] otherToPdfIconId = {R.mipmap.word_to_pdf_icon, R.mipmap.excel_to_pdf_icon, R.mipmap.ppt_to_pdf_icon, R.mipmap.img_to_pdf_icon};
    public static final String[] otherToPdfName = {"Word转PDF", "Excel转PDF", "PPT转PDF", "图片转PDF"};
    public static final int[] otherToPdfBackId = {R.drawable.c4a8dff_16_alpha_fillet_back, R.drawable.c25b39e_16_alpha_fillet_back, R.drawable.cf75a40_16_alpha_fillet_back, R.drawable.c4ab7e0_17_alpha_fillet_back};
}
