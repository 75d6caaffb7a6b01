/*
 * Provider contract that EIPO screens use to list, view, log in, apply, change and cancel. Each of
 * these operations returns void and reports back through the View of an EIPOContact,
 * EIPOApplyStockContact or LoginTradeContact passed in, so callers learn outcomes only through
 * those callbacks. The two getters return account strings directly.
 */
package com.evdevan.comm.moduleconfig;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evdevan.comm.eipo.EIPOApplyStockContact;
import com.evdevan.comm.eipo.EIPOContact;
import com.evdevan.comm.eipo.LoginTradeContact;

public interface IEipoToNTModuleService extends IProvider {
    void getEipoList(final Context context, final EIPOContact.View mView);

    String getTradeAccountKYZJ();
    String getTradeALoginID();
    void getMyEipoApplyList(final Context context, final EIPOContact.View mView);

    /**
     * Count and price travel as Strings, and applyFlag and lastFlag are passed straight through.
     * The LM variant takes no Context but needs the account explicitly.
     */
    void applyAndChangeIPOForZJ(final Context context, final EIPOApplyStockContact.View mView, final String uuid, final String code, final String count, final String price,final String applyFlag,final String lastFlag);
    void applyAndChangeIPOForLM(final EIPOApplyStockContact.View mView, final String uuid, final String code, final String count, final String price,final String applyFlag,final String lastFlag,final String account);

    void cancelStock(final Context context, final EIPOApplyStockContact.View mView,final String uuid,final String account,final  String channel);

    void getEipoDetail(final Context context, final EIPOContact.View mView,final String stockcode);

    void loginTrade(final Context context, final LoginTradeContact.View mView);

    /**
     * These two take the login id and password on every call, and the change variant also needs
     * lastPayableAmount.
     */
    void applyStock(final Context context,final EIPOApplyStockContact.View mView, final String subEIPO , final String subExchangeCode, final String subShare , final String subPrice, final String eipoAmount, final String loginId, final String pwd);

    void changStock(final Context context,final EIPOApplyStockContact.View mView, final String subEIPO , final String subExchangeCode, final String subShare, final String subPrice, final String eipoAmount, final String lastPayableAmount, final String loginId, final String pwd);
}
