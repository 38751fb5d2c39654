/*
 * Parsed answer to each poll of the conversion query. Only code 10000 makes result meaningful;
 * fileurl is the download link when set, pdfurl is the fallback, and reason is shown to the user
 * when the status is Failed.
 */
package com.tallaria.pdfseries.bean;

/**
 * 转换结果查询的应答：status 为 Pending/Doing/Done/Failed，progress 为 0 到 1 的比例。
 */
public class QueryResult {
    private int code;
    private String msg;
    private Result result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String status;
        /**
         * A fraction; callers multiply it by 100 and ignore values outside 0 to 1.
         */
        private float progress;
        private String fileurl;
        private String pdfurl;
        private String reason;

        public String getStatus() {
            return status;
        }

        public float getProgress() {
            return progress;
        }

        public String getFileurl() {
            return fileurl;
        }

        public String getPdfurl() {
            return pdfurl;
        }

        public String getReason() {
            return reason;
        }
    }
}
