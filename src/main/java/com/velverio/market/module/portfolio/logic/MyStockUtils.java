/*
 * Static helpers for a watchlist screen. They cache index quote responses, style cash amounts by
 * sign and by a red/green preference, and pick a refresh interval from a time value. They also
 * split watchlist codes between a socket list and an HTTP list according to market states, fill an
 * ad banner, flash a view on a price change, shorten large numbers, and reorder the watchlist so
 * open markets come first. Market state comes from PortfolioLogic.states, where a market counts as
 * open only when its state string starts with "o". sortStockByEQ resets mhkCount and mUscount and
 * then calls getStockByMarket, which increments them.
 */
package com.velverio.market.module.portfolio.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.TextStyledHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.portfolio.bean.StockInfo;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.threelibs.banner.Banner;
import com.velverio.market.threelibs.banner.listener.OnBannerClickListener;
import com.velverio.market.threelibs.banner.listener.OnBannerListener;
import com.velverio.market.view.image.GlideImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state: every member is static, so the public static fields act as process-wide
 * values shared by all callers.
 */
public class MyStockUtils {

    /**
     * 快照指数行情缓存
     * */
    public static HashMap<String, ResponseReportAndOL> cacheSnapIndexReportAndOL = new HashMap<>();

    /**
     * The put runs inside an Observable subscribed on Schedulers.io(), so it can happen after this
     * method returns. A getReportOLCache call made right away can still see the old entry or none.
     * The Observable emits nothing; it only moves the write off the caller's thread, and a later
     * save for the same code replaces the earlier one.
     */
    public static void saveReportOLCache(final String stockCode, final ResponseReportAndOL reportAndOL) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                synchronized (cacheSnapIndexReportAndOL) {
                    cacheSnapIndexReportAndOL.put(stockCode, reportAndOL);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();

    }

    /**
     * Never returns null. A missing code yields a fresh empty ResponseReportAndOL that is not
     * stored, so changes made to it are lost on the next lookup.
     */
    public static ResponseReportAndOL getReportOLCache(String stockCode) {
        ResponseReportAndOL cache;
        synchronized (cacheSnapIndexReportAndOL) {
            cache = cacheSnapIndexReportAndOL.get(stockCode);
        }
        if(cache == null) {
            cache = new ResponseReportAndOL();
        }
        return cache;
    }

    /**
     * 返回的净现金统一处理样式
     * @param context
     * @param totalCash
     * @return
     */
    public static SpannableString handleTotalCashStyle(Context context, String totalCash, boolean isNightMode) {
        // Picks one of six style pairs from three inputs: the night or day set, the colour
        // convention and the sign of the amount. In both sets the colour goes on both styles of
        // the pair, and zero always takes the neutral pair. Example: "-1250.5" with the preference
        // at 0 in day mode is below zero under red-up, so it gets porfolio_zzc_style_green and
        // porfolio_zzcx_style_green.
        SpannableString spanned = null;
        // 0 is the fallback handed to StringHelper.getDouble, and an amount of exactly 0 takes the
        // neutral pair below.
        double totalCashDouble = StringHelper.getDouble(totalCash, 0);
        // A value of 0 under key "hzldfg" means rises are red and falls green; this includes a key
        // that was never stored, because 0 is the default. Any other stored value swaps the two
        // colours.
        boolean trueRed = JPreferences.getInstance(context).getInt("hzldfg", 0) == 0 ?  true : false;
        if (isNightMode) {
            if(trueRed){//红涨绿跌
                if (totalCashDouble > 0) {// 涨
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.jyb_night_porfolio_zzc_style_red, R.style.jyb_night_porfolio_zzcx_style_red);
                } else if (totalCashDouble < 0) {// 跌
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.jyb_night_porfolio_zzc_style_green, R.style.jyb_night_porfolio_zzcx_style_green);
                } else {
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.jyb_night_porfolio_zzc_style, R.style.jyb_night_porfolio_zzcx_style);
                }
            }else{//绿涨红跌
                if (totalCashDouble > 0) {// 涨
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.jyb_night_porfolio_zzc_style_green, R.style.jyb_night_porfolio_zzcx_style_green);
                } else if (totalCashDouble < 0) {// 跌
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.jyb_night_porfolio_zzc_style_red, R.style.jyb_night_porfolio_zzcx_style_red);
                } else {
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.jyb_night_porfolio_zzc_style, R.style.jyb_night_porfolio_zzcx_style);
                }
            }
        }else{
            if(trueRed){//红涨绿跌
                if (totalCashDouble > 0) {// 涨
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.porfolio_zzc_style_red, R.style.porfolio_zzcx_style_red);
                } else if (totalCashDouble < 0) {// 跌
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.porfolio_zzc_style_green, R.style.porfolio_zzcx_style_green);
                } else {
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.porfolio_zzc_style, R.style.porfolio_zzcx_style);
                }
            }else{//绿涨红跌
                if (totalCashDouble > 0) {// 涨
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.porfolio_zzc_style_green, R.style.porfolio_zzcx_style_green);
                } else if (totalCashDouble < 0) {// 跌
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.porfolio_zzc_style_red, R.style.porfolio_zzcx_style_red);
                } else {
                    spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                            R.style.porfolio_zzc_style, R.style.porfolio_zzcx_style);
                }
            }
        }
        return spanned;
    }
    /**
     * Day-only variant with the same preference rule, but only the first style argument carries
     * red or green; the second is always the neutral porfolio_zzcx_style. Example: "300" with the
     * preference at 1 gets porfolio_zzc_style_green plus porfolio_zzcx_style.
     */
    public static SpannableString handleTotalCashStyle(Context context, String totalCash) {
        SpannableString spanned = null;
        double totalCashDouble = StringHelper.getDouble(totalCash, 0);
        boolean trueRed = JPreferences.getInstance(context).getInt("hzldfg", 0) == 0 ?  true : false;
        if (trueRed){//红涨绿跌
            if (totalCashDouble > 0) {// 涨
                spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                        R.style.porfolio_zzc_style_red, R.style.porfolio_zzcx_style);
            } else if (totalCashDouble < 0) {// 跌
                spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                        R.style.porfolio_zzc_style_green, R.style.porfolio_zzcx_style);
            } else {
                spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                        R.style.porfolio_zzc_style, R.style.porfolio_zzcx_style);
            }
        } else {//绿涨红跌
            if (totalCashDouble > 0) {// 涨
                spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                        R.style.porfolio_zzc_style_green, R.style.porfolio_zzcx_style);
            } else if (totalCashDouble < 0) {// 跌
                spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                        R.style.porfolio_zzc_style_red, R.style.porfolio_zzcx_style);
            } else {
                spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                        R.style.porfolio_zzc_style, R.style.porfolio_zzcx_style);
            }
        }
        return spanned;
    }

    /**
     * Ignores both the sign and the colour preference: the amount always gets the neutral pair of
     * the night or day set.
     */
    public static SpannableString handleTotalCash(Context context, String totalCash, boolean isNightMode) {
        SpannableString spanned = null;
        double totalCashDouble = StringHelper.getDouble(totalCash, 0);
        if (isNightMode) {
            spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                    R.style.jyb_night_porfolio_zzc_style, R.style.jyb_night_porfolio_zzcx_style);
        }else {
            spanned = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(totalCashDouble),
                    R.style.porfolio_zzc_style, R.style.porfolio_zzcx_style);
        }
        return spanned;
    }

    /**
     * 根据时间段返回刷新间隔
     * @return
     */
    public static int select_openStatus_refresh_time(String subtime) {
        // The converted value is compared with exclusive bounds, such as above 901 and below 1255.
        // Five windows return 1200; anything else, including the bounds themselves and the gaps
        // between windows, returns 8. The fourth window wraps around, matching values above 2131
        // or below 320. Example: 1258 is past 1255 but not above 1301, so it returns 8, while 1500
        // returns 1200.
        int millisecond = JDate.subtimeToint(subtime);
        if (millisecond > 901 && millisecond < 1255) {
            return 1200;
        } else if (millisecond > 1301 && millisecond < 1710) {
            return 1200;
        } else if (millisecond > 1716 && millisecond < 2120) {
            return 1200;
        } else if (millisecond > 2131 || millisecond < 320) {
            return 1200;
        } else if (millisecond > 331 && millisecond < 920) {
            return 1200;
        } else {
            return 8;
        }
    }

    /**
     * Splits watchlist codes by their first letter and by market state. Codes for the socket go in
     * the returned list, and codes for HTTP go into codeList, which is cleared and refilled. An
     * empty watchlist returns null before codeList is cleared, so the caller's old codes stay in
     * it. langStr must not be null whenever an A, B or C market is open and holds a watchlist
     * code, since toUpperCase is called on it.
     */
    public static ArrayList<String> setHttpRequestCode(Context context, ArrayList<StockInfo> myselfStockData, PortfolioLogic myStockLogic, String langStr, ArrayList<String> codeList, int timesE, int codeType) {
        Log.e("mysfffff","scoket 筛选.....");
        String code;
        if (myselfStockData.size() <= 0) {
            Log.e("mysfffff","无股票刷新 xxxxxxxxxxxxxxxxxxxxxx");
            return null;
        }
        ArrayList<String> socketList = new ArrayList<>();

        codeList.clear();
        // A, B, C, E and N are compared with equals, so they must be non-null; EQ is checked with
        // TextUtils.isEmpty and may be null.
        MarketStates states = myStockLogic.states;

        // The empty check has to come first, because subSequence(0, 1) on an empty string throws.
        if (!states.A.equals("") && states.A.subSequence(0, 1).equals("o")) {// A
            LogUtil.e(LanguageTransferUtils.getInstance().A_STOCK, "开市_byscoket");
            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                // Only codes longer than two characters whose first letter matches are taken.
                // There is no duplicate check here, so a code listed twice in the watchlist goes
                // out twice.
                if (code.length() > 2 && code.subSequence(0, 1).equals("A")) {
                    // A-market codes reach the socket list only when langStr upper-cased equals
                    // "CN"; any other language sends them to codeList. The B and C blocks below
                    // follow the same rule.
                    if(langStr.toUpperCase().equals("CN")) {
                        socketList.add(item.getCode());
                    } else{
                        codeList.add(item.getCode());
                    }
                }
            }
        } else {
            LogUtil.e(LanguageTransferUtils.getInstance().A_STOCK, "收市_byscoket");
        }

        if (!states.B.equals("") && states.B.subSequence(0, 1).equals("o")) {// B
            LogUtil.e("B股", "开市_byscoket");
            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2 && code.subSequence(0, 1).equals("B")) {
                    if(langStr.toUpperCase().equals("CN")) {
                        socketList.add(item.getCode());
                    } else{
                        codeList.add(item.getCode());
                    }
                }
            }
        } else {
            LogUtil.e("B股", "收市_byscoket");
        }

        if (!states.C.equals("") && states.C.subSequence(0, 1).equals("o")) { // C
            LogUtil.e("三板", "开市_byscoket");
            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2 && code.subSequence(0, 1).equals("C")) {
                    if(langStr.toUpperCase().equals("CN")) {
                        socketList.add(item.getCode());
                    } else{
                        codeList.add(item.getCode());
                    }
                }
            }
        } else {
            LogUtil.e("三板", "收市_byscoket");
        }

        // E-prefixed codes go to the socket list when codeType is 1 or 0 and to codeList for any
        // other value; both adds skip codes already present.
        if (!states.E.equals("") && states.E.subSequence(0, 1).equals("o")) {
            LogUtil.e(context.getString(R.string.trade_ganggu),
                    "开市，实时行情可以自动刷新_byscoket");
            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2 && code.subSequence(0, 1).equals("E")) {
                    if(codeType==1 || codeType==0){
                        // 港股实时行情用socket
                        if(!socketList.contains(item.getCode()))
                            socketList.add(item.getCode());

                    }else{
                        if (!codeList.contains(item.getCode())) {
                            codeList.add(item.getCode());
                        }
                    }

                }
            }
        } else if (JDate.isAnpanTradeTime()) {
            // 暗盘交易时间内，自选中的暗盘股票也加入请求列表
            if (NewStockService.anPanStocks != null && NewStockService.anPanStocks.size()>0) {
                // Reached only when the E state is not open. Each anPanStocks entry found in the
                // watchlist is added at most once. Here only codeType 1 uses the socket list, so
                // with codeType 0, which sends open-market E codes to the socket, these codes go
                // to codeList instead.
                for(String code2 : NewStockService.anPanStocks){
                    if(myselfStockData!=null && myselfStockData.size() > 0){
                        for(int i=0; i<myselfStockData.size(); i++){
                            if(myselfStockData.get(i).getCode().equals(code2)){
                                if(codeType==1){
                                    if(!socketList.contains(code2)){
                                        socketList.add(code2);
                                        LogUtil.e("anpan66", "自动添加暗盘to socket ="+code2);
                                    }
                                }else{
                                    if(!codeList.contains(code2)){
                                        codeList.add(code2);
                                        LogUtil.e("anpan66", "自动添加暗盘to socketHTTP ="+code2);
                                    }
                                }

                            }

                        }
                    }
                }
            }
        } else {
            LogUtil.e(context.getString(R.string.trade_ganggu), "收市_byscoket");
        }

        // N codes go to the socket list only when timesE is 1 and to codeList otherwise. langStr
        // and codeType play no part, and no duplicate check is made.
        if (!states.N.equals("") && states.N.subSequence(0, 1).equals("o")) { // N

            LogUtil.e(context.getString(R.string.stock_meigu), "开市_byscoket");
            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2 && code.subSequence(0, 1).equals("N")) {
                    if(timesE==1){
                        socketList.add(item.getCode());

                    }else{
                        codeList.add(item.getCode());
                    }
                }
            }

        } else {
            LogUtil.e(context.getString(R.string.stock_meigu), "收市_byscoket");
        }

        // Picks E-prefixed codes of type "F", which also passed the E block above when E was open.
        // The contains checks look at one list each, so with E and EQ both open and codeType 0,
        // such a code is already in the socket list and is added to codeList as well. getType must
        // be non-null for E codes here.
        if (!TextUtils.isEmpty(states.EQ)
                && states.EQ.subSequence(0, 1).equals("o")) {// 香港期货
            LogUtil.e("香港期货", "开市_byscoket");
            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2
                        && code.subSequence(0, 1).equals("E")
                        && item.getType().equals("F")) {
                    if(codeType==1){
                        if(!socketList.contains(item.getCode()))
                            socketList.add(item.getCode());

                    }else{
                        if (!codeList.contains(item.getCode())) {
                            codeList.add(item.getCode());
                        }
                    }

                }
            }
        } else {
            LogUtil.e("香港期货", "收市_byscoket");
        }
        // The socket list may come back empty while codeList holds codes, or the reverse.
        return socketList;

    }


    /**
     * Same routing as setHttpRequestCode but without reading market states: every block runs
     * whether its market is open or closed. The exception is A, B and C, which run only when
     * VersionBConfig.isNeedAStockMarket() is true. An empty watchlist again returns null with
     * codeList untouched, and a null or empty langStr sends A, B and C codes to codeList.
     */
    public static ArrayList<String> setHttpRequestCodeNoOpenState(Context context, ArrayList<StockInfo> myselfStockData, PortfolioLogic myStockLogic, String langStr, ArrayList<String> codeList, int timesE, int codeType) {
        Log.e("mysfffff","scoket 筛选.....");
        String code;
        if (myselfStockData.size() <= 0) {
            Log.e("mysfffff","无股票刷新 xxxxxxxxxxxxxxxxxxxxxx");
            return null;
        }
        ArrayList<String> socketList = new ArrayList<>();

        codeList.clear();
        if (VersionBConfig.isNeedAStockMarket()) {
            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2 && code.subSequence(0, 1).equals("A")) {
                    if(!TextUtils.isEmpty(langStr) && langStr.toUpperCase().equals("CN")) {
                        socketList.add(item.getCode());
                    } else{
                        codeList.add(item.getCode());
                    }
                }
            }

            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2 && code.subSequence(0, 1).equals("B")) {
                    if(!TextUtils.isEmpty(langStr) && langStr.toUpperCase().equals("CN")) {
                        socketList.add(item.getCode());
                    } else{
                        codeList.add(item.getCode());
                    }
                }
            }

            for (StockInfo item : myselfStockData) {
                code = item.getCode();
                if (code.length() > 2 && code.subSequence(0, 1).equals("C")) {
                    if(!TextUtils.isEmpty(langStr) && langStr.toUpperCase().equals("CN")) {
                        socketList.add(item.getCode());
                    } else{
                        codeList.add(item.getCode());
                    }
                }
            }
        }



        LogUtil.e(context.getString(R.string.trade_ganggu),
                "开市，实时行情可以自动刷新_byscoket");
        // E-prefixed codes are routed on every call by the same codeType rule: 1 or 0 go to the
        // socket list, anything else to codeList.
        for (StockInfo item : myselfStockData) {
            code = item.getCode();
            if (code.length() > 2 && code.subSequence(0, 1).equals("E")) {
                if(codeType==1 || codeType==0){
                    // 港股实时行情用socket
                    if(!socketList.contains(item.getCode()))
                        socketList.add(item.getCode());

                }else{
                    if (!codeList.contains(item.getCode())) {
                        codeList.add(item.getCode());
                    }
                }

            }
        }
        // Runs after the E block rather than in its place, so during the JDate.isAnpanTradeTime
        // window an anPanStocks entry starting with "E" passes both. With codeType 1 the socket
        // contains check stops a repeat. With codeType 0 the E block has already put it in the
        // socket list, and this block adds it to codeList too.
        if (JDate.isAnpanTradeTime() && NewStockService.anPanStocks != null && NewStockService.anPanStocks.size()>0) {
            for(String code2 : NewStockService.anPanStocks){
                if(myselfStockData!=null && myselfStockData.size() > 0){
                    for(int i=0; i<myselfStockData.size(); i++){
                        if(myselfStockData.get(i).getCode().equals(code2)){
                            if(codeType==1){
                                if(!socketList.contains(code2)){
                                    socketList.add(code2);
                                    LogUtil.e("anpan66", "自动添加暗盘to socket ="+code2);
                                }
                            }else{
                                if(!codeList.contains(code2)){
                                    codeList.add(code2);
                                    LogUtil.e("anpan66", "自动添加暗盘to socketHTTP ="+code2);
                                }
                            }

                        }

                    }
                }
            }
        }

        LogUtil.e(context.getString(R.string.stock_meigu), "开市_byscoket");
        // N codes follow the timesE rule, with no duplicate check.
        for (StockInfo item : myselfStockData) {
            code = item.getCode();
            if (code.length() > 2 && code.subSequence(0, 1).equals("N")) {
                if(timesE==1){
                    socketList.add(item.getCode());
                }else{
                    codeList.add(item.getCode());
                }
            }
        }
        LogUtil.e("香港期货", "开市_byscoket");
        // These futures codes were already routed by the E block. With codeType 1 the socket
        // contains check skips them, and with codeType other than 0 or 1 the codeList check skips
        // them. With codeType 0 they end up in both lists.
        for (StockInfo item : myselfStockData) {
            code = item.getCode();
            if (code.length() > 2 && code.subSequence(0, 1).equals("E") && item.getType().equals("F")) {
                if(codeType==1){
                    if(!socketList.contains(item.getCode()))
                        socketList.add(item.getCode());

                }else{
                    if (!codeList.contains(item.getCode())) {
                        codeList.add(item.getCode());
                    }
                }
            }
        }


        return socketList;

    }


    /**
     * One URL is added per ad entry, even a null one, so a banner position indexes the same entry
     * in responseAdlists. A null or empty list leaves no URLs and hides adView; otherwise adView
     * is shown and the banner is started with GlideImageLoader.
     */
    public static void setADView(final Context context, View adView, Banner banner, final List<ResponseAdlist.DataBean> responseAdlists) {

        ArrayList<String> imageUrls = new ArrayList<String>();
        if (responseAdlists != null && !responseAdlists.isEmpty()) {
            for(int i= 0; i<responseAdlists.size();i++) {
                imageUrls.add(responseAdlists.get(i).getResourceurl());
            }
        }

        if(!imageUrls.isEmpty()) {

            adView.setVisibility(View.VISIBLE);
            banner.setImages(imageUrls).setImageLoader(new GlideImageLoader()).start();

            // With several images, setOnBannerListener uses the clicked position to pick the ad.
            // With one image, setOnBannerClickListener ignores the position and always opens entry
            // 0. Both pass "0" as the last argument to adClickToPage.
            if(imageUrls.size()>1) { // 大于1屏滑动
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ResponseAdlist.DataBean dataBean = responseAdlists.get(position);
                        HomeAdClickEventType.adClickToPage(context, dataBean.getResourcetype(), dataBean.getUrl(), dataBean.getTitle(), "0");
                    }
                });
            } else {
                banner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ResponseAdlist.DataBean dataBean = responseAdlists.get(0);
                        HomeAdClickEventType.adClickToPage(context, dataBean.getResourcetype(), dataBean.getUrl(), dataBean.getTitle(), "0");
                    }
                });
            }

            banner.start();

        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化大盘
     * @param context
     * @param list
     */
    public static void initMyStockBottomIndex(Context context, ArrayList<SnapIndex> list) {
        // Appends three default indexes in a fixed order without clearing the list, so two calls
        // on one list give six entries. Names come from string resources, and the codes are passed
        // as they stand.
        SnapIndex index = new SnapIndex(context.getResources().getString(R.string.heng_sheng), "EHSI");
        list.add(index);
        SnapIndex index2 = new SnapIndex(context.getResources().getString(R.string.guo_qi), "EHSCEI");
        list.add(index2);
        SnapIndex index3 = new SnapIndex(context.getResources().getString(R.string.shang_zheng), "B1A0001");
        list.add(index3);

    }

    /**
     * 查询自选的时候，如果有涨跌就缓慢动画的处理
     * @param zdf
     * @param view
     */
    public static void startBgAnim(final float zdf, final LinearLayout view) {
        // Fades the view's alpha from 1 to 0.1 over 400 ms, then back to 1 through one reversed
        // repeat, 800 ms in all. At the repeat point, when the view is faintest, the background
        // turns red for a positive zdf and green for a negative one; zero leaves it as it was.
        // These colours are fixed and do not follow the "hzldfg" preference.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f);
        anim.setDuration(400);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation){
                if (zdf > 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_red_bg);
                } else if (zdf < 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_green_bg);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // setBackground exists from JELLY_BEAN on; older devices use
                // setBackgroundDrawable. Both remove the flash background when the animation ends.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                } else {
                    view.setBackgroundDrawable(null);
                }
            }
        });
        anim.start();
    }

    /**
     * 处理大数字，只取整数部分
     * @param num
     * @return
     */
    public static String formatBigNum(Context context, String num, boolean unitShares, String market) {
        // num must not be null, because the equals call runs first. "--" is returned unchanged,
        // and an empty string or exactly "0" also gives "--". Other zero spellings such as "0.00"
        // continue and come out as "0", plus a unit when unitShares is set.
        String test = "--";
        if (num.equals(test)) {
            return test;
        }

        if (!TextUtils.isEmpty(num) && !num.equals("0")) {

            // new BigDecimal throws NumberFormatException on text that is not a plain number, such
            // as "1,000". toPlainString expands exponent form, so "1.5E9" becomes "1500000000"
            // before the digits are counted.
            BigDecimal a = new BigDecimal(num);
            num = a.toPlainString();
            String nums = num;
            // Only the integer part is kept and counted. The minus sign is not a digit, so
            // "-123456789" counts as nine digits.
            int indexOfPoint = nums.indexOf('.');
            if(indexOfPoint>0) {
                nums = nums.substring(0, indexOfPoint);
            }
            int len = nums.length();
            if(nums.startsWith("-")) {
                len--;
            }
            // Nine or more digits: divide by 100000000 to seven significant digits (DECIMAL32),
            // round half up to three places, pass through float and print two places. Example:
            // 1234567890 gives 12.3456789, then 12.34568, then 12.346, printed "12.35" followed by
            // base_bilion or a share variant.
            if (len >= 9) {
                BigDecimal a1 = new BigDecimal(nums);
                BigDecimal b1 = new BigDecimal(100000000);
                BigDecimal db = a1.divide(b1, MathContext.DECIMAL32).setScale(3, BigDecimal.ROUND_HALF_UP);
                float f1 = db.floatValue();
                DecimalFormat df = new DecimalFormat();
                String style = "0.00";
                df.applyPattern(style);
                // With unitShares set, ReportBase.isChinaMarket(market) picks the _shou resource
                // and any other market the _gu one; without it the plain unit is used. The
                // five-digit branch below follows the same rule.
                if (unitShares) {
                    if (ReportBase.isChinaMarket(market)) {
                        num = df.format(f1) + context.getResources().getString(R.string.base_bilion_shou);
                    } else {
                        num = df.format(f1) + context.getResources().getString(R.string.base_bilion_gu);
                    }
                } else {
                    num = df.format(f1) + context.getResources().getString(R.string.base_bilion);
                }
            } else if (len >= 5) {
                BigDecimal a1 = new BigDecimal(nums);
                BigDecimal b1 = new BigDecimal(10000);
                BigDecimal db = a1.divide(b1, MathContext.DECIMAL32).setScale(2, BigDecimal.ROUND_HALF_UP);
                float f1 = db.floatValue();
                DecimalFormat df = new DecimalFormat();
                String style = "0.00";
                df.applyPattern(style);
                if (unitShares) {
                    if (ReportBase.isChinaMarket(market)) {
                        num = df.format(f1) + context.getResources().getString(R.string.base_milion_shou);
                    } else {
                        num = df.format(f1) + context.getResources().getString(R.string.base_milion_gu);
                    }
                } else {
                    num = df.format(f1) + context.getResources().getString(R.string.base_milion);
                }
            } else {
                // Up to four digits the integer part is printed as it is, so decimals are cut
                // rather than rounded: "123.7" gives "123". base_shou or trade_gu is appended only
                // when unitShares is set.
                if (unitShares) {
                    if (ReportBase.isChinaMarket(market)) {
                        num = nums + context.getResources().getString(R.string.base_shou);
                    } else {
                        num = nums + context.getResources().getString(R.string.trade_gu);
                    }
                } else {
                    num = nums;
                }
            }
        } else {
            num = test;
        }

        return num;
    }

    public static double stockNameParentWeight = 0.32;
    public static double stockNameWeight = 0.30;
    public static double stockXJWeight = 0.23;
    public static double stockZDFWeight = 0.22;

    public static boolean isHasUpdateIndex;

    public static String currentSnapIndexCode;

    public static Map<String, ItemBaseInfo> itemBaseInfoMap = new HashMap<>();

    /**
     * Raised by getStockByMarket for each isHK code under the HK flag. sortStockByEQ resets it and
     * runs the HK filter once, so right after a sort it holds the number of HK codes in beans.
     */
    public static int mhkCount = 0;

    /**
     * Counts only codes passing ReportBase.isUS under the US flag; codes kept through isGI or isGF
     * are not counted.
     */
    public static int mUscount=0;

    // 按各市场开市状态排列自选股
    public static void sortStockByEQ() {

        // Rebuilds casuallyBeans from beans in market order. An open US market gives US, HK, A.
        // Otherwise, A, B or C open with neither E nor EQ open gives A, HK, US. Every other case,
        // including all markets closed, gives HK, A, US. Beans that pass none of the three filters
        // are left out.
        PortfolioLogic myselfLogic = PortfolioLogic.getInstance(BaseApplication.baseContext);
        boolean isUSState = false;
        boolean isAState = false;
        boolean isHKState = false;

        // An open US market decides the order on its own, so the other states are not read in this
        // branch.
        if(!myselfLogic.states.N.equals("") && myselfLogic.states.N.subSequence(0, 1).equals("o")) {
            // 美股开市
            isUSState=true;
            isHKState=false;
            isAState=false;
        }else{
            // 美股未开市，检测A股、港股状态
            if (!myselfLogic.states.A.equals("") && myselfLogic.states.A.subSequence(0, 1).equals("o")) {// A
                isAState=true;
            }
            if (!myselfLogic.states.B.equals("") && myselfLogic.states.B.subSequence(0, 1).equals("o")) {// b
                isAState=true;
            }
            if (!myselfLogic.states.C.equals("") && myselfLogic.states.C.subSequence(0, 1).equals("o")) {// c
                isAState=true;
            }
            if (!myselfLogic.states.E.equals("") && myselfLogic.states.E.subSequence(0, 1).equals("o")) {// E
                isHKState=true;
            }
            // EQ counts as the HK market here, so an open EQ alone gives the HK-first order.
            if (!myselfLogic.states.EQ.equals("") && myselfLogic.states.EQ.subSequence(0, 1).equals("o")) {// 期货归为港股市场
                isUSState=false;
                isHKState=true;
            }

        }
        // These resets must precede the getStockByMarket calls below, which only ever add to the
        // counters.
        mhkCount = 0;
        mUscount=0;

        // The list is cleared and refilled in place, so anything holding casuallyBeans sees the
        // new order without a reassignment.
        myselfLogic.casuallyBeans.clear();
        if(isUSState){
            // 美港A
            myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_US));
            myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_HK));
            myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_A));
        }else{
            if(isAState && !isHKState){
                // A港美
                myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_A));
                myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_HK));
                myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_US));
            }else{
                // 港A美
                myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_HK));
                myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_A));
                myselfLogic.casuallyBeans.addAll(getStockByMarket(myselfLogic.beans, ReportBase.STOCK_TYPE_US));
            }
        }

    }

    /**
     * A股 港股 开市状态检测
     *
     * @return
     */
    public static boolean isAAndHKMarketOpen() {
        // Returns true when any of the A, B, C, E or EQ states starts with "o". The US state N is
        // never read, so an open US market alone gives false.
        boolean isAOpen = false;

        PortfolioLogic myselfLogic = PortfolioLogic.getInstance(BaseApplication.baseContext);

        if (!myselfLogic.states.A.equals("")
                && myselfLogic.states.A.subSequence(0, 1).equals("o")) {// A
            isAOpen = true;
        }
        if (!myselfLogic.states.B.equals("")
                && myselfLogic.states.B.subSequence(0, 1).equals("o")) {// b
            isAOpen = true;
        }
        if (!myselfLogic.states.C.equals("")
                && myselfLogic.states.C.subSequence(0, 1).equals("o")) {// c
            isAOpen = true;
        }
        boolean isHKOpen = false;
        if (!myselfLogic.states.E.equals("")
                && myselfLogic.states.E.subSequence(0, 1).equals("o")) {// E
            isHKOpen = true;
        }
        if (!myselfLogic.states.EQ.equals("")
                && myselfLogic.states.EQ.subSequence(0, 1).equals("o")) {// E
            isHKOpen = true;
        }
        if (isAOpen || isHKOpen) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param stockSortFlag
     *            按市场筛选股票
     */
    public static ArrayList<StockInList> getStockByMarket(
            ArrayList<StockInList> beans, int stockSortFlag) {
        // Returns a new list of the matching beans in their original order and leaves beans
        // unchanged. An unknown flag returns an empty list. Example: beans whose codes pass isHK,
        // isUS and isGI respectively, under the US flag, return the second and third beans and
        // raise mUscount by one.
        ArrayList<StockInList> codes = new ArrayList<StockInList>();

        for (int i = 0; i < beans.size(); i++) {
            StockInList bean = beans.get(i);
            String code = "";
            // A null entry is not skipped: it is checked with an empty code, so whether it is kept
            // depends on how the ReportBase checks treat "".
            if (bean != null) {
                code = bean.m_code;
            }

            if (stockSortFlag == ReportBase.STOCK_TYPE_HK) {

                if(ReportBase.isHK(code)){
                    mhkCount++;
                    codes.add(bean);
                }

            } else if (stockSortFlag == ReportBase.STOCK_TYPE_A) {
                if (ReportBase.isChinaMarket(code)){
                    codes.add(bean);
                }
            } else if (stockSortFlag == ReportBase.STOCK_TYPE_US) {


                boolean isUS = ReportBase.isUS(code);
                boolean isGI = ReportBase.isGI(code);
                boolean isGF = ReportBase.isGF(code);

                if(isUS || isGI || isGF){
                    codes.add(bean);
                }
                if(isUS){
                    mUscount++;
                }
            }
        }
        return codes;
    }

}
