/*
 * Immutable bundle of watermark settings that WatermarkPageEvent uses to draw its text: the text,
 * its rotation, font family and style, size and colour. Values are stored as given, with no
 * checks. There are only getters, so changing a setting means building a new instance.
 */
package com.tallaria.pdfseries.task;

import java.awt.Color;

/**
 * 水印参数，WatermarkPageEvent 按这些值画文字
 * fontFamily、fontStyle 取 com.lowagie.text.Font 的常量，rotationAngle 为角度
 */
public class Watermark {
    private String watermarkText;
    private float rotationAngle;
    private int fontFamily;
    private float textSize;
    private int fontStyle;
    /**
     * A java.awt.Color object, not an Android colour int.
     */
    private Color textColor;

    public Watermark(String watermarkText, float rotationAngle, int fontFamily, float textSize, int fontStyle, Color textColor) {
        this.watermarkText = watermarkText;
        this.rotationAngle = rotationAngle;
        this.fontFamily = fontFamily;
        this.textSize = textSize;
        this.fontStyle = fontStyle;
        this.textColor = textColor;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public int getFontFamily() {
        return fontFamily;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public Color getTextColor() {
        return textColor;
    }
}
