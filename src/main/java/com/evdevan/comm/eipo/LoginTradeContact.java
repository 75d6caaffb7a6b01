/*
 * Contract for a trade login screen: the presenter declares no methods, and the view gets a
 * success message or error text.
 */
package com.evdevan.comm.eipo;

import com.evdevan.comm.base.mvp.BaseView;

public interface LoginTradeContact {
    interface Presenter {


    }

    interface View extends BaseView {

        void showLoginTradeSuccess(String message);

        void showLoginTradeFailure(String errorMsg);


    }


}
