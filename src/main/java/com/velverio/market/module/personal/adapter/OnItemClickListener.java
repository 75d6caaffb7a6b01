/*
 * Callback that receives the PushMessageBean of the clicked item.
 */
package com.velverio.market.module.personal.adapter;

import com.velverio.market.module.personal.bean.PushMessageBean;

public interface OnItemClickListener {
    public void onItemClick(PushMessageBean bean);
}
