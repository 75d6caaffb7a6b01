package com.velverio.market.module.portfolio.bean;

/**
 * Delete and move-to-top actions from edit rows, keyed by bind-time position.
 */
public interface OnItemOperateListener {

    /**
     * 删除
     * @param position view在adapter中的position
     */
    public void onDeleteClick(int position);

    /**
     * 置顶
     * @param position view在adapter中的position
     */
    public void onToTopClick(int position);

}
