/*
 * Gives RequestListener's onBefore, onAfter and onTimeout empty bodies, so abstract subclasses
 * override only the hooks they need.
 */
package com.branerio.sdk.facesign.model;

public abstract class RequestCallBack implements RequestListener {
    @Override
    public void onBefore() {
    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
    }
}
