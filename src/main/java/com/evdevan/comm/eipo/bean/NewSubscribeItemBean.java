/*
 * One IPO open for subscription, as held in EipoNewSubscribeResponse.data and passed to
 * EIPOContact.View.showEIPOListSuccess. Every field is a string except is_apply, so amounts,
 * prices, rates and dates must be parsed by whoever reads them. No field has a default value, so
 * unset fields stay null.
 */
package com.evdevan.comm.eipo.bean;

import java.io.Serializable;

public class NewSubscribeItemBean implements Serializable {

    public String stockCode;
    public String stockName;

    public String currencyType;
    public String muliplesof;
    public String deposit_rate;
    public String handlingCharge;
    public String levy;
    public String tranlevy;   // Transaction Levy (int)交易征* 炔
    public String commission;   // 經纪佣金*（int）
    public String ipoInterestRate;
    public boolean is_apply;  //是否已申購（boolean）
    public String orderID;;   //申購id（string）
    public String link;
    public String ic_levy;   // 投資者補偿金徵*（int）
    public String zhaogujia;   // 招股價
    public String finalPrice;

    public String leadingManager;
    public String dateBegins_sf;   // Bidding
    public String dateEnds_sf;   // bidding截止
    public String minAmount_sf;
    public String maxAmount_sf;
    public String include_marginvalue;
    public String applicationfee_sf;   // 申购费
    public String max_order;
    public String handbook;
    public String allow_overflow;
    public String default_process;
    public String cutofftime;
    public String tradingDate;
    public String applicationBegins;
    public String eiposubscribeEndtime;
    public String deductMoneyDate;
    public String returnMoneyDate;
    public String maxPrice;



}
