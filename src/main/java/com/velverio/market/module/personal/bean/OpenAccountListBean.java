/*
 * Holds four strings (url, name, tags and introduction), set together by the constructor and kept
 * in public mutable fields.
 */
package com.velverio.market.module.personal.bean;

public class OpenAccountListBean {

    public OpenAccountListBean(String url, String name, String tags, String introduction) {
        this.url = url;
        this.name = name;
        this.tags = tags;
        this.introduction = introduction;
    }

    public String url;
    public String name;
    public String tags;
    public String introduction;
}
