/*
 * Plain holder of a tag's id and text, both null until assigned.
 */
package com.velverio.market.module.news.bean;

public class NewsTagBean {
    public String id;
    public String tag;

    public NewsTagBean() {
        super();
    }


}
