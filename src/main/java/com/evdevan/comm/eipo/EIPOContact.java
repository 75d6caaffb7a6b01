/*
 * Defines how the IPO list screen and its presenter talk. The presenter loads the open IPO list,
 * money-amount detail for an applied quantity, and the user's own applications. The view gets each
 * result as a bean list, or gets error text through showGetDataFail.
 */
package com.evdevan.comm.eipo;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.eipo.bean.EipoMoneyAmountItem;
import com.evdevan.comm.eipo.bean.MySubscribeItemBean;
import com.evdevan.comm.eipo.bean.NewSubscribeItemBean;

import java.util.ArrayList;

public interface EIPOContact {
    interface Presenter {

        void getEipoList();

        void getEipoDetail(String appliedQty);

        void getMyEipoApplyList();


    }

    interface View extends BaseView {

        void showEIPOListSuccess(ArrayList<NewSubscribeItemBean> data);

        void showEIPODetail(ArrayList<EipoMoneyAmountItem> data);

        void showGetDataFail(String errorMsg);
        void showMyEIPOSuccess(ArrayList<MySubscribeItemBean> data);
    }


}
