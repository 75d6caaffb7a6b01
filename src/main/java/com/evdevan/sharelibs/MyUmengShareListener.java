/*
 * Base class for share callbacks whose start and cancel hooks do nothing unless overridden.
 */
package com.evdevan.sharelibs;

public abstract  class MyUmengShareListener  {


    public void onCancel() {

    }

    /**
     * 开始分享回调接口
     */
    public void onStart() {

    }
}
