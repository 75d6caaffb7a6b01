/*
 * Plain holder for one barrage entry's text, text color, background color and border flag. The
 * public constructors fill in omitted values by delegating to one private constructor, and setters
 * let each field change afterward.
 */
package com.velverio.market.view.barrage;

import com.velverio.market.R;

/**
 * 弹幕内容
 */

public class Barrage {

    /**
     * 弹幕内容
     */
    private String content;
    /**
     * 弹幕颜色
     */
    private int color;
    /**
     * 弹幕背景色
     */
    private int backGroundColor;
    /**
     * 是否显示边框
     */
    private boolean showBorder;

    public Barrage(String content) {
        // Text color falls back to the colorPrimary resource id, the border stays off and the
        // background is -1.
        this(content, R.color.colorPrimary, false, -1);
    }

    public Barrage(String content, int color) {
        this(content, color, false, -1);
    }

    public Barrage(String content, boolean showBorder) {
        // Same defaults as the text-only constructor, except that the caller supplies the border
        // flag.
        this(content, R.color.colorPrimary, showBorder, -1);
    }

    public Barrage(String content, int color, int backGroundColor) {
        // The border stays off, and the caller supplies both colors.
        this(content, color, false, backGroundColor);
    }

    /**
     * @param content      弹幕内容
     * @param color        弹幕颜色
     * @param showBorder   是否显示边框
     * @param backGroundColor 弹幕背景色
     */
    private Barrage(String content, int color, boolean showBorder, int backGroundColor) {
        // Every public constructor ends here, so this is the only place where all four fields are
        // assigned together.
        this.content = content;
        this.color = color;
        this.showBorder = showBorder;
        this.backGroundColor = backGroundColor;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

}
