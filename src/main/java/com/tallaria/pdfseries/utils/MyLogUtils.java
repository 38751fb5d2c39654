/*
 * Prefixes each log message with the source file and line of the code that logged it, then passes
 * the text to the LogUtils method of the same level, giving output such as
 * "(Main.java:42):started".
 */
package com.tallaria.pdfseries.utils;

import com.gtdev5.geetolsdk.mylibrary.util.LogUtils;

public class MyLogUtils {
    public static void d(String msg){
        String currentStackTraceElement = getTargetStackTraceElement();
        LogUtils.d(currentStackTraceElement+":"+msg);
    }

    public static void i(String msg){
        String currentStackTraceElement = getTargetStackTraceElement();
        LogUtils.i(currentStackTraceElement+":"+msg);
    }

    public static void e(String msg){
        String currentStackTraceElement = getTargetStackTraceElement();
        LogUtils.e(currentStackTraceElement+":"+msg);
    }

    public static void w(String msg){
        String currentStackTraceElement = getTargetStackTraceElement();
        LogUtils.w(currentStackTraceElement+":"+msg);
    }

    public static void v(String msg){
        String currentStackTraceElement = getTargetStackTraceElement();
        LogUtils.v(currentStackTraceElement+":"+msg);
    }

    /**
     * Returns "(FileName:line)" of the code that called one of the log methods.
     */
    private static String getTargetStackTraceElement() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        StackTraceElement targetStackTrace = null;
        if (traces.length >= 4) {
            // The fixed index relies on each public level method calling this helper directly;
            // adding another wrapper call in between would report the wrapper's line instead of
            // the caller's.
            targetStackTrace = traces[4];
        }
        // Stays empty when no frame was chosen, so the message is logged with only a leading
        // colon.
        String elementTag="";
        if (targetStackTrace!=null){
            elementTag="("+targetStackTrace.getFileName()+":"+targetStackTrace.getLineNumber()+")";
        }
        return elementTag;
    }
}
