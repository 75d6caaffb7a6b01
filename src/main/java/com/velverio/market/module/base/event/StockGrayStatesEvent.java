/*
 * Event carrying an int gray flag and a public isFromMain boolean; the one-argument constructor
 * leaves isFromMain at its false default.
 */
package com.velverio.market.module.base.event;

public class StockGrayStatesEvent {



    public StockGrayStatesEvent(int isGray, boolean isFromMain){
        this.gray = isGray;
        this.isFromMain = isFromMain;
    }

    public StockGrayStatesEvent(int isGray){
     this.gray = isGray;
    }

    private int gray = 0; //1:置灰  0：不置灰
    public boolean isFromMain = false;//是否是主页面传递过来的
    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

}
