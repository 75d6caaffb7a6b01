/*
 * Event carrying a channel list and a selected index. isJump is true unless the three-argument
 * constructor passes false or setJump changes it.
 */
package com.velverio.market.module.news.bean;

import com.evdevan.comm.service.newsService.ChannelInList;

import java.util.ArrayList;

public class SortChannelEvent {
    private int selectNum;
    private ArrayList<ChannelInList> list;
    private boolean isJump=true;
    public ArrayList<ChannelInList> getList() {
        return list;
    }

    public void setList(ArrayList<ChannelInList> list) {
        this.list = list;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * This form leaves isJump at its default of true.
     */
    public SortChannelEvent(int selectNum, ArrayList<ChannelInList> list){
        this.selectNum=selectNum;
        this.list=list;
    }

    public SortChannelEvent(int selectNum, ArrayList<ChannelInList> list , boolean isJump){
        this.selectNum=selectNum;
        this.list=list;
        this.isJump=isJump;
    }

    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }
}
