/*
 * Callbacks for an issue-details view: show and hide loading, bind a detail response to a cell
 * position, expand, and show bookrunner content.
 */
package com.velverio.market.module.newstock.view;

import com.velverio.market.service.newstockService.response.ResponseNewStockIussueDetails;

public interface NewStockUSAIusseView {
	public void showLoading();
	public void closeLoading();
	public void showView(ResponseNewStockIussueDetails myResponse,final int cell_position);
	public void changeExpandView();
	public void showbookrunner();
}
