/*
 * Callback interface whose single method receives the clicked View.
 */
package com.velverio.market.module.base.listener;

import android.view.View;

public interface OnGuideViewClickListener {
    public void onGuideViewClick(View view);
}
