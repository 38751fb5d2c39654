/*
 * Serializable pair of a picture's name and location, set only in the constructor and passed as an
 * intent extra to the preview screen, which reads only the path.
 */
package com.tallaria.pdfseries.bean;

import java.io.Serializable;

/**
 * 图片：名称（上传到 OSS 时的文件名）和路径（本地路径或网址）
 */
public class PicInfo implements Serializable {
    private String name;
    private String path;

    public PicInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
