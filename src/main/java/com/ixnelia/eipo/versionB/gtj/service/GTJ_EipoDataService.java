package com.ixnelia.eipo.versionB.gtj.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.gtj.GTJ_BaseModel;
import com.fennoto.baseeipo.model.gtj.GTJ_EIPOFundsCurrencyInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoFeeInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoOrderInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockMain;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockBuyQtyInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockMain;

/**
 * The GTJ counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class GTJ_EipoDataService {

    private static GTJ_EipoDataService instance;

    public static GTJ_EipoDataService getInstance() {
        if (instance == null) {
            instance = new GTJ_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public GTJ_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, GTJ_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public GTJ_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, GTJ_MySubscribeStockMain.class);
    }

    /** The account's cash for subscriptions. */
    public GTJ_EIPOFundsCurrencyInfo getFundsInfo() {
        return EipoBrokerServer.request("getFundsInfo", null, GTJ_EIPOFundsCurrencyInfo.class);
    }

    /** The quantities that can be applied for, with their amounts. */
    public GTJ_NewStockBuyQtyInfo getIpoBuyQty(String stockCode) {
        return EipoBrokerServer.request("getIpoBuyQty", EipoBrokerServer.params("stockCode", stockCode),
                GTJ_NewStockBuyQtyInfo.class);
    }

    /** The amount and fees of a subscription paid in cash. */
    public GTJ_IpoFeeInfo getIpoFeeNoloan(String stockCode, String qty) {
        return EipoBrokerServer.request("getIpoFeeNoloan", EipoBrokerServer.params("stockCode", stockCode, "qty", qty),
                GTJ_IpoFeeInfo.class);
    }

    /** The amount, deposit and fees of a subscription on margin. */
    public GTJ_IpoFeeInfo getIpoFeeLoan(String stockCode, String qty, String amount, String mortgageType, String mortgageNum) {
        return EipoBrokerServer.request("getIpoFeeLoan", EipoBrokerServer.params("stockCode", stockCode, "qty", qty,
                "amount", amount, "mortgageType", mortgageType, "mortgageNum", mortgageNum), GTJ_IpoFeeInfo.class);
    }

    /** Places a subscription paid in cash. */
    public GTJ_IpoOrderInfo addNewIpoNoloan(String stockCode, String qty, String amount) {
        return EipoBrokerServer.request("addNewIpoNoloan", EipoBrokerServer.params("stockCode", stockCode, "qty", qty,
                "amount", amount), GTJ_IpoOrderInfo.class);
    }

    /** Places a subscription on margin. */
    public GTJ_IpoOrderInfo addNewIpoLoan(String stockCode, String qty, String amount, String depositAmount) {
        return EipoBrokerServer.request("addNewIpoLoan", EipoBrokerServer.params("stockCode", stockCode, "qty", qty,
                "amount", amount, "depositAmount", depositAmount), GTJ_IpoOrderInfo.class);
    }

    /** Changes a subscription paid in cash. */
    public GTJ_IpoOrderInfo updateIpoNoloan(String stockCode, String orderId, String qty, String amount) {
        return EipoBrokerServer.request("updateIpoNoloan", EipoBrokerServer.params("stockCode", stockCode,
                "orderId", orderId, "qty", qty, "amount", amount), GTJ_IpoOrderInfo.class);
    }

    /** Changes a subscription on margin. */
    public GTJ_IpoOrderInfo updateIpoLoan(String stockCode, String orderId, String qty, String amount, String depositAmount) {
        return EipoBrokerServer.request("updateIpoLoan", EipoBrokerServer.params("stockCode", stockCode,
                "orderId", orderId, "qty", qty, "amount", amount, "depositAmount", depositAmount), GTJ_IpoOrderInfo.class);
    }

    /** Cancels a subscription. */
    public GTJ_IpoOrderInfo cancelIpo(String stockCode, String orderId) {
        return EipoBrokerServer.request("cancelIpo", EipoBrokerServer.params("stockCode", stockCode, "orderId", orderId),
                GTJ_IpoOrderInfo.class);
    }

    /** Ends the trade session; the screens call it on the main thread and wait for no answer. */
    public void Exit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EipoBrokerServer.request("exit", null, GTJ_BaseModel.class);
            }
        }).start();
    }

    /** Tells the user that the session has ended; OK ends the trade session and opens the main tabs. */
    public void showReloginDialog(final Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Exit();
                        BrokerRouteUtils.startJYBMainTabActivity(context);
                    }
                }).show();
    }
}
