/*
 * Callback that receives the share page URL and image URL once a screenshot upload succeeds.
 */
package com.evdevan.versionb.listener;

public interface OnUpShareUrlListener {

    void onGetShareUrl(String url, String image);
}
