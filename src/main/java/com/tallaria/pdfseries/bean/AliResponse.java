/*
 * Holds the JSON answer to the upload request, parsed with GsonUtils; the nested Result carries
 * only the token used for polling.
 */
package com.tallaria.pdfseries.bean;

/**
 * 转换接口的应答：code 为 10000 时 result.token 用来查询转换结果。
 */
public class AliResponse {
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
        private String token;

        public String getToken() {
            return token;
        }
    }
}
