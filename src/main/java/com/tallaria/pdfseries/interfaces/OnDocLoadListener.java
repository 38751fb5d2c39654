/*
 * A single callback reporting a document scan's outcome and the documents it found.
 */
package com.tallaria.pdfseries.interfaces;

import com.tallaria.pdfseries.bean.DocBean;

import java.util.List;

/**
 * 文件扫描结果，出错时 list 为 null
 */
public interface OnDocLoadListener {
    void onResult(boolean error, List<DocBean> list);
}
