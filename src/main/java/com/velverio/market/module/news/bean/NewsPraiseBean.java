/*
 * Holds a single string id, mid, which starts empty rather than null.
 */
package com.velverio.market.module.news.bean;

public class NewsPraiseBean {

    public String mid = "";// 资讯id
    public NewsPraiseBean() {
        super();
    }

}
