/*
 * Holds the parsed reply listing a user's collected articles, each entry carrying only an article
 * id.
 */
package com.velverio.market.module.news.bean;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The articles a user has collected.
 */
public class ResponseCollectListBean extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nid;

        public String getNid() {
            return nid;
        }
    }
}
