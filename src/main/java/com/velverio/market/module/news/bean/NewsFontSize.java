/*
 * Holds one font size value, which starts at 16 until reassigned.
 */
package com.velverio.market.module.news.bean;

public class NewsFontSize {
    public int fontsize = 16;//默认16
}
