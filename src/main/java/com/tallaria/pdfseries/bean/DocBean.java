/*
 * Serializable description of a document, passed between screens as an intent extra. Code that
 * opens the file checks correctPath first and uses path when it is empty. time is formatted
 * through MyApp.getTime, size through MyApp.formatFileSize, and iconId is passed to
 * setImageResource.
 */
package com.tallaria.pdfseries.bean;

import java.io.Serializable;

/**
 * 文档：名称、路径、大小、修改时间、图标
 * correctPath 是加密pdf输入密码后解密出来的副本路径，为空时用 path
 */
public class DocBean implements Serializable {
    private String name;
    private String path;
    private String correctPath;
    private long size;
    private long time;
    private int iconId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCorrectPath() {
        return correctPath;
    }

    public void setCorrectPath(String correctPath) {
        this.correctPath = correctPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
