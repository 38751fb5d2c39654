/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** A VIP plan. */
public class Gds {
    private int gid;
    private String name;
    private String price;
    private String original;

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal() {
        return original;
    }
}
