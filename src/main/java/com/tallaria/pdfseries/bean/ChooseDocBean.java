/*
 * Mutable Serializable holder pairing a DocBean with a checked flag, a type string and an int
 * position, all set in the constructor and changeable through setters. Java serialization of it
 * succeeds only if the held DocBean is itself serializable.
 */
package com.tallaria.pdfseries.bean;

import java.io.Serializable;

public class ChooseDocBean implements Serializable {
    private boolean isChecked;
    private String type;
    private int pos;
    private DocBean docBean;

    public ChooseDocBean(boolean isChecked, String type, int pos, DocBean docBean) {
        this.isChecked = isChecked;
        this.type = type;
        this.pos = pos;
        this.docBean = docBean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public DocBean getDocBean() {
        return docBean;
    }

    public void setDocBean(DocBean docBean) {
        this.docBean = docBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
