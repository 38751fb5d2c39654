/*
 * Three constant key strings, kept in one place so every lookup uses the same spelling.
 */
package com.tallaria.pdfseries.bean;

public class SpKeyBean {

    public static final String X5_INIT = "x5_init";

    public static final String X5_DOWN_LOAD = "x5_down_load";

    public static final String VAR_CODE = "var_code";
}
