/*
 * Event holding one flag, mIsShow, which the only constructor sets from its argument.
 */
package com.velverio.market.module.news.bean;

public class CheckMoreVisibilityEvent {

    public boolean mIsShow = true;

    public  CheckMoreVisibilityEvent(boolean b){
        mIsShow = b;
    }
}
