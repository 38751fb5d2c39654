/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

/** The app data: plans, VIP state, switches and the contact number. */
public class UpdateBean {
    private boolean issucc;
    private String msg;
    private Vip vip;
    private List<Gds> gds;
    private List<Swt> swt;
    private String contract;

    public boolean getIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public Vip getVip() {
        return vip;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public String getContract() {
        return contract;
    }
}
