package com.velverio.market.module.newstock.model;

import java.util.List;

/**
 * One group of the A-share issue screen: flag 0 holds the issuance rows, flag 1 the institution
 * rows, each a name and a value.
 */
public class NewStockAIssueInfo {
    private int flag;
    private List<DataBean> dataList;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<DataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
