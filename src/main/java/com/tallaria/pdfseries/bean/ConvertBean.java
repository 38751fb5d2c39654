/*
 * Shared constants: four service endpoint addresses for converting documents and for querying,
 * plus two tag strings named for upload and download tasks.
 */
package com.tallaria.pdfseries.bean;

public class ConvertBean {
    public static final String DOC2PDF_URL = "https://convert.example/release/v1/convert_post";
    public static final String DOC2PDF_GET_URL = "https://convert.example/release/v1/convert";
    public final static String PDF2DOC_URL = "https://pdf2doc.example/release/v1/pdf2doc";
    public static final String QUERY_URL = "https://query.example/q";
    public static final String TAG_HTTP_UPLOAD_TASK = "task_upload_file_tag";
    public static final String TAG_HTTP_DOWNLOAD_TASK = "task_download_file_tag";
}
