/*
 * Serializable class that holds only string constants and no instance state, grouped as operation
 * categories, target actions, file extensions, and a master-password key with its default value.
 */
package com.tallaria.pdfseries.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {

    /**
     * Four category labels, laid out in the same order as the groups of TARGET_* values below.
     */
    public final static String OPERATION_FILE_SAVE = "文档安全";
    public final static String OPERATION_FILE_PROCESSING = "文档处理";
    public final static String OPERATION_OTHER_TO_PDF = "其它转PDF";
    public final static String OPERATION_PDF_TO_OTHER = "PDF转其它";

    /**
     * Labels for the two security actions, followed by the six processing actions.
     */
    public final static String TARGET_ADD_PASSWORD = "加密";
    public final static String TARGET_REMOVE_PASSWORD = "解密";
    public final static String TARGET_SPLIT = "拆分";
    public final static String TARGET_MERGE = "合并";
    public final static String TARGET_COMPRESS = "压缩";
    public final static String TARGET_ROTATE = "旋转";
    public final static String TARGET_PIC_EXTRACTION = "图片提取";
    public final static String TARGET_ADD_WATERMARK = "添加水印";

    /**
     * Four conversions into PDF, then, in the next block, six conversions out of PDF.
     */
    public final static String TARGET_WORD_TO_PDF = "WORD转PDF";
    public final static String TARGET_EXCEL_TO_PDF = "EXCEL转PDF";
    public final static String TARGET_PPT_TO_PDF = "PPT转PDF";
    public final static String TARGET_IMG_TO_PDF = "图片转PDF";

    public final static String TARGET_PDF_TO_WORD = "PDF转WORD";
    public final static String TARGET_PDF_TO_EXCEL = "PDF转EXCEL";
    public final static String TARGET_PDF_TO_PPT = "PDF转PPT";
    public final static String TARGET_PDF_TO_IMG = "PDF转图片";
    public final static String TARGET_PDF_TO_TXT = "PDF转TXT";
    public final static String TARGET_PDF_TO_HTML = "PDF转HTML";

    /**
     * Each extension includes the leading dot, so it can be appended to a base name or checked
     * with endsWith as is; JPEG and JPG are kept as separate values.
     */
    public final static String XLS = ".xls";
    public final static String XLSX = ".xlsx";
    public final static String DOC = ".doc";
    public final static String DOCX = ".docx";
    public final static String PDF = ".pdf";
    public final static String PPT = ".ppt";
    public final static String PPTX = ".pptx";
    public final static String JPEG = ".jpeg";
    public final static String JPG = ".jpg";
    public final static String PNG = ".png";
    public final static String TXT = ".txt";
    public final static String HTML = ".html";

    /**
     * A key name and the value paired with it as its default.
     */
    public final static String MASTER_PWD_STRING = "master_password";
    public final static String MASTER_PWD_DEFAULT = "pwd_master";

}
