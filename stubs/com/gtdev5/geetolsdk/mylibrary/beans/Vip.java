/*
 * Stand-in for the backend SDK (com.gtdev5.geetolsdk), with only the members the app calls.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** The VIP state of the device: its end time, empty when not VIP. */
public class Vip {
    private String time;

    public String getTime() {
        return time;
    }
}
