package com.velverio.market.module.markets.bean;

/**
 * One bar of the F10 money-flow bar view: its place, its value (the bar's height against the
 * largest), its colour, the label under it and the amount over it.
 */
public class F10BarViewBean {

    public int position;
    public float ratio;
    public int color;
    public String bootomText;
    public String topText;

    public F10BarViewBean(int position, float ratio, int color, String bootomText, String topText) {
        this.position = position;
        this.ratio = ratio;
        this.color = color;
        this.bootomText = bootomText;
        this.topText = topText;
    }
}
