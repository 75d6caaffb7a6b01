/*
 * Defines the contract between the IPO apply screen and its presenter. The presenter takes apply,
 * change and cancel requests with every value as a string, and it answers through the view's
 * success callbacks or needLoginTrade.
 */
package com.evdevan.comm.eipo;

import com.evdevan.comm.base.mvp.BaseView;

public interface EIPOApplyStockContact {
    interface Presenter {

        void ipoApplyStock(String stockCode, String stockName, String applyQty, String applyAmount, String depositRate, String handlingFee, String applyType);

        void ipoCancel(String stockCode, String stockName, String applyType);

        /**
         * Unlike ipoApplyStock, this also takes orderID, which names the application being
         * changed.
         */
        void ipoApplyChange(String stockCode, String stockName, String applyQty, String applyAmount, String applyType, String orderID, String depositRate, String handlingFee);
    }

    interface View extends BaseView {

        void needLoginTrade();

        void showEIPOApplySuccess(String message);

        void showEIPOChangeSuccess(String message);

        void showEIPOCancelSuccess(String message);

    }


}
