/*
 * Keeps process-wide quote caches in static maps and supplies static helpers that fill and animate
 * the stock detail views. The save methods fill the caches. stockItemReportCacheHashMap is written
 * on an RxJava io thread, so a read right after a save may still see the old entry. The get
 * methods read the caches: two of them return a fresh, unstored default on a miss, and
 * getItemReportCache returns null. The formatting helpers turn raw floats into "--", signed or
 * percent strings and set them, sometimes with a colour, on TextViews. The visibility helpers show
 * or hide the K-line, report detail, trade, label and empty-state views. initMathInfo reads stored
 * match JSON and sets BaseConfig.curTradeType to "DS" or "MN".
 */
package com.velverio.market.module.markets.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.StockLabel;
import com.evdevan.comm.service.newsService.StockLabelList;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.response.ResponseUserMatch;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.BrokerConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.bean.StockDetailCache;
import com.velverio.market.module.markets.mapper.FundsFlowTypeMapper;
import com.velverio.market.module.markets.view.viewholder.BaseStockBottomViewHolder;
import com.velverio.market.module.stockselection.activity.StockslabelActivity;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.service.marketSocketService.DetectionSpeedService;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.marqueeview.MarqueeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StockViewUtil {
    /**
     * Static and mutable, so every caller in the process shares this one list.
     */
    public static ArrayList<String> homeIndexCodes = new ArrayList();
    public static HashMap<String, Float> closePriceMap = new HashMap();
    public static final String STOCK_INFO = "stockInfo";
    public static final String PERAMOUNT = "perAmount";
    /**
     * TreeMap keeps the integer keys in ascending order, so iterating the map walks the groups in
     * key order rather than insertion order.
     */
    public static Map<Integer, List<ResponseGetMarketIndex.DataBean.ListBean>> indexsMap = new TreeMap();
    public static ArrayList<SnapIndex> snapIndexArray = new ArrayList();
    public static ArrayList<String> snapindexCodes = new ArrayList();
    public static final String TELETEXT_ISSHOW_TITLE = "isshowtitle";
    /**
     * ConcurrentHashMap lets the io-thread write in saveItemReportCache run alongside UI-thread
     * reads; it accepts no null keys or values.
     */
    public static ConcurrentHashMap<String, StockDetailCache> stockDetailCacheHashMap = new ConcurrentHashMap();
    public static ConcurrentHashMap<String, ItemReport> stockItemReportCacheHashMap = new ConcurrentHashMap();
    public static ConcurrentHashMap<String, SnapIndex> snapIndexCacheMap = new ConcurrentHashMap();
    public static final int STOCK_STYLE_STOCKMAIN = 1;
    public static final int STOCK_STYLE_TELETEXT = 2;
    public static final long DURATION = 500L;
    /**
     * Flag values read by showEmptyView; any other flag only swaps the content and error
     * containers and leaves the icons and text as they were.
     */
    public static int NODATA = 1;
    public static int FAILURE = 0;
    public static boolean isShowLoginToast = false;
    public static String EHIFC = "EHIFC";
    /**
     * Shared by every TextView passed to setXJ; when a view has no tag yet, it keeps the value
     * left by the previous call.
     */
    private static boolean isStartAnim;
    /**
     * Created eagerly at class load; with the private constructor this is the only instance.
     */
    private static StockViewUtil ourInstance = new StockViewUtil();
    public static boolean isShowAnPanBroker = true;
    public static final int STOCK_REFRESH_RATE = 60;
    public static final int Stock_Refresh_Time = 50;
    /**
     * Set only by initMathInfo and then copied into BaseConfig.curMatchInfo.
     */
    private ResponseUserMatch.DataBean curMatchInfo;

    public static StockViewUtil getInstance() {
        return ourInstance;
    }

    private StockViewUtil() {
    }

    /**
     * On a miss it returns a new StockDetailCache that is not put in the map, so changes to it are
     * lost unless the caller passes it to saveItemStockCache.
     */
    public StockDetailCache getItemStockCache(String code) {
        StockDetailCache stockDetailCache = stockDetailCacheHashMap.get(code);
        return stockDetailCache == null ? new StockDetailCache() : stockDetailCache;
    }

    /**
     * Replaces any earlier entry for the same code.
     */
    public void saveItemStockCache(String code, StockDetailCache stockDetailCache) {
        stockDetailCacheHashMap.put(code, stockDetailCache);
    }

    /**
     * The put runs on a Schedulers.io() thread, so this returns before the write happens. The
     * emitter never signals anything; subscribing exists only to run the put off the caller's
     * thread.
     */
    public void saveItemReportCache(final String stockCode, final ItemReport itemReport) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            public void subscribe(ObservableEmitter<Void> emitter)
                    throws Exception {
                StockViewUtil.stockItemReportCacheHashMap
                        .put(stockCode, itemReport);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * Builds a new ItemReport from the snapshot strings and caches it under snapIndex.code,
     * replacing any fuller report stored for that code. Fields not copied keep the ItemReport
     * defaults.
     */
    public void saveIndexItemReport(SnapIndex snapIndex) {
        try {
            ItemReport itemReport = new ItemReport();
            String now = snapIndex.now;
            // An empty now or zdf leaves that field at its default. A non-numeric value throws, is
            // caught below, and nothing is saved.
            if (!TextUtils.isEmpty(now)) {
                itemReport.m_nominal = Float.parseFloat(now);
            }
            itemReport.stockCode = snapIndex.code;
            itemReport.m_shares = snapIndex.zl;
            itemReport.m_turnover = snapIndex.ze;
            String zdf = snapIndex.zdf;
            if (!TextUtils.isEmpty(zdf))
                itemReport.m_chgPer = Float.parseFloat(zdf);
            saveItemReportCache(snapIndex.code, itemReport);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveIndexItemReport, xj, zd and zdf are parsed without empty checks. A null or empty
     * string throws, the exception is caught and logged, and no report is cached.
     */
    public void saveHomeIndexItemReport(ResponseGetMarketIndex.DataBean.ListBean snapIndex) {
        try {
            ItemReport itemReport = new ItemReport();
            itemReport.m_nominal = Float.parseFloat(snapIndex.getXj());
            itemReport.stockCode = snapIndex.getCode();
            float zd = Float.parseFloat(snapIndex.getZd());
            // m_chg is written for any nonzero change; a zero change keeps the ItemReport
            // default.
            if (zd != 0) {
                itemReport.m_chg = zd;
            }
            itemReport.m_chgPer = Float.parseFloat(snapIndex.getZdf());
            saveItemReportCache(snapIndex.getCode(), itemReport);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites any snapshot already stored for code.
     */
    public void saveSnapIndexCache(String code, SnapIndex snapIndex) {
        snapIndexCacheMap.put(code, snapIndex);
    }

    /**
     * On a miss it returns a new SnapIndex(code) that is not stored. On a hit it returns the
     * cached instance itself, which getSnapIndexByReport then changes in place.
     */
    public SnapIndex getSnapIndexCache(String code) {
        SnapIndex snapIndex = snapIndexCacheMap.get(code);
        return snapIndex == null ? new SnapIndex(code) : snapIndex;
    }

    /**
     * Returns null on a miss, unlike the other cache getters, so callers must null-check.
     */
    public ItemReport getItemReportCache(String code) {
        return stockItemReportCacheHashMap.get(code);
    }

    /**
     * snapIndexCacheMap is left untouched. A saveItemReportCache still pending on the io thread
     * can refill the report map after this clear.
     */
    public void clearStockItemCache() {
        stockDetailCacheHashMap.clear();
        stockItemReportCacheHashMap.clear();
    }

    /**
     * Restores the user's match info from preferences under "MATCHINFO" plus the user id, copies
     * it into BaseConfig.curMatchInfo, and picks the trade type. Any exception, for example a null
     * matchtime or usermatchstatus, is logged and leaves curTradeType as it was.
     */
    public void initMathInfo(Context context) {
        try {
            String userId = AccountUtils.getUserId(context);
            String matchInfoBeanJson = JPreferences
                    .getInstance(context)
                    .getString("MATCHINFO" + userId, "");
            // A stored value of the literal text "null" is treated like a missing one, and both
            // give "MN".
            if ((!TextUtils.isEmpty(matchInfoBeanJson)) && (!"null".equals(matchInfoBeanJson))) {
                this.curMatchInfo = new ResponseUserMatch.DataBean();
                // The fresh DataBean goes in as the target type for jsonToBean, and the result is
                // cast back.
                this.curMatchInfo = ((ResponseUserMatch.DataBean) JPreferences.getInstance(context).jsonToBean(matchInfoBeanJson, this.curMatchInfo));

                BaseConfig.curMatchInfo.setData(this.curMatchInfo.getMatchno(),
                        this.curMatchInfo.getName(),
                        this.curMatchInfo.getSimp(),
                        this.curMatchInfo.getMatchtime().getStart(),
                        this.curMatchInfo.getMatchtime().getEnd(),
                        this.curMatchInfo.getCooperator(),
                        this.curMatchInfo.isShowpool(),
                        this.curMatchInfo.getStockpooldesc(),
                        this.curMatchInfo.getSharepicurl(),
                        this.curMatchInfo.getUsermatchstatus().isRegiststatus());
                if (this.curMatchInfo.getUsermatchstatus().isRegiststatus()) {
                    // Compares the endDate just set by setData with today in yyyy-MM-dd form.
                    // Results 1 or 0 select "DS"; any other result selects "MN".
                    int compareResult = JDate.isOverToday(BaseConfig.curMatchInfo.endDate, "yyyy-MM-dd");
                    if ((compareResult == 1) || (compareResult == 0)) {
                        BaseConfig.curTradeType = "DS";
                    } else {
                        BaseConfig.curTradeType = "MN";
                    }
                } else {
                    BaseConfig.curTradeType = "MN";
                }
            } else {
                BaseConfig.curTradeType = "MN";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the paired instrument for four codes: EHSI and EHIFC map to each other, and EHSCEI
     * and EHCFC map to each other. The third argument is "F" when the result is EHIFC or EHCFC and
     * "I" when it is EHSI or EHSCEI. Any other or empty code returns null.
     */
    public static ItemBaseInfo getIndexStockInfo(Context context, String m_itemcode) {
        if (!TextUtils.isEmpty(m_itemcode)) {
            if ("EHSI".equals(m_itemcode))
                return new ItemBaseInfo("EHIFC", context.getString(R.string.hengzhi_lianxu_qihuo), "F");
            if ("EHIFC".equals(m_itemcode))
                return new ItemBaseInfo("EHSI", context.getString(R.string.heng_sheng_zhi_shu), "I");
            if ("EHSCEI".equals(m_itemcode))
                return new ItemBaseInfo("EHCFC", context.getString(R.string.stockname_gqlx), "F");
            if ("EHCFC".equals(m_itemcode)) {
                return new ItemBaseInfo("EHSCEI", context.getString(R.string.stockname_gqzs), "I");
            }
        }
        return null;
    }

    /**
     * True for exactly the four codes that getIndexStockInfo pairs.
     */
    public static boolean isHasKlineView(String itemcode) {
        return (!TextUtils.isEmpty(itemcode))
                && ("EHSI".equals(itemcode) || "EHIFC".equals(itemcode) || "EHSCEI".equals(itemcode) || "EHCFC".equals(itemcode));
    }

    /**
     * Picks the state string for the item's market from MarketStates and shows only the text after
     * its first underscore. A null markets or itemBaseInfo leaves the view unchanged.
     */
    public void updateMarketStates(TextView mTVMarketState, ItemBaseInfo itemBaseInfo,
                                   int market_type, MarketStates markets) {
        if ((markets != null) && (itemBaseInfo != null)) {
            String strMarketState = "";
            String M = itemBaseInfo.m_itemcode;
            // An empty code gives the NUL character, which is then compared against the ReportBase
            // market constants.
            char MarketId = TextUtils.isEmpty(M) ? '\000' : M.charAt(0);
            // A funds code that matches none of the three named codes leaves strMarketState as "",
            // so the view ends up blank.
            if (FundsFlowTypeMapper.fundsCodes
                    .contains(itemBaseInfo.m_itemcode)) {
                if ((TextUtils.equals(itemBaseInfo.m_itemcode, "AHKSQB"))
                        || (TextUtils.equals(itemBaseInfo.m_itemcode, "BHKDQB"))) {
                    strMarketState = markets.E;
                } else if (TextUtils.equals(itemBaseInfo.m_itemcode, "ESHDQB")) {
                    strMarketState = markets.B;
                } else if (TextUtils.equals(itemBaseInfo.m_itemcode, "ESZDQB"))
                    strMarketState = markets.A;
            } else {
                if (MarketId == ReportBase.TTK_MARKET_TYPE_SZ) {
                    strMarketState = markets.A;
                } else if (MarketId == ReportBase.TTK_MARKET_TYPE_SH) {
                    strMarketState = markets.B;
                } else if (MarketId == ReportBase.TTK_MARKET_TYPE_HK) {
                    // For Hong Kong, market_type 11 reads the EQ state instead of E.
                    if (market_type == 11)
                        strMarketState = markets.EQ;
                    else
                        strMarketState = markets.E;
                } else if (MarketId == ReportBase.TTK_MARKET_TYPE_US) {
                    strMarketState = markets.N;
                } else if (MarketId == ReportBase.TTK_MARKET_TYPE_SB) {
                    strMarketState = markets.C;
                } else if (MarketId == ReportBase.TTK_MARKET_TYPE_GF) {
                    strMarketState = markets.F;
                } else if (MarketId == ReportBase.TTK_MARKET_TYPE_GI) {
                    strMarketState = markets.X;
                }
            }
            // For example, "c_Closed" shows "Closed". "abc_" has its underscore at the end and
            // shows whole. "abc", or the "" left when nothing matched, has no underscore and
            // clears the text.
            int index = strMarketState.indexOf("_");
            if (index < 0) {
                mTVMarketState.setText("");
            } else if (index + 1 >= strMarketState.length()) {
                mTVMarketState.setText(strMarketState);
            } else {
                mTVMarketState.setText(strMarketState.substring(index + 1));
            }
        }
    }

    /**
     * The checks run in order and the first match wins. A refreshrate of 0 disables refresh even
     * for grey instruments. m_grey == 1 then forces refresh past the Hong Kong and closed-market
     * checks. A Hong Kong code without user_market_pt 1 does not refresh, nor does a closed
     * market. Example: HK code, pt 0, grey 0 gives false. itemBaseInfo must be non-null once the
     * grey check fails.
     */
    public static boolean isAutoRefreshStockData(Context context, int refreshrate,
                                                 ItemBaseInfo itemBaseInfo,
                                                 ResponseReportAndOL responseOL) {
        int user_markets_pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        boolean isAutoRefresh = true;
        if (refreshrate == 0)
            isAutoRefresh = false;
        else if ((responseOL != null) && (responseOL.m_ol != null) && (responseOL.m_ol.m_grey == 1))
            isAutoRefresh = true;
        else if ((ReportBase.isHK(itemBaseInfo.m_itemcode)) && (user_markets_pt != 1))
            isAutoRefresh = false;
        else if (getMarketIsClose(itemBaseInfo, responseOL))
            isAutoRefresh = false;
        return isAutoRefresh;
    }

    /**
     * A market counts as closed when its state string starts with "c". Only SH (B), SZ (A), US (N)
     * and HK (E) are checked, so other markets, and a null response or state, always give false.
     */
    public static boolean getMarketIsClose(ItemBaseInfo itemBaseInfo, ResponseReportAndOL responseOL) {
        boolean isClose = false;
        if ((responseOL != null) && (responseOL.m_marketStates != null)) {
            MarketStates markets = responseOL.m_marketStates;
            if ((markets.B.startsWith("c")) && (ReportBase.isSH(itemBaseInfo.m_itemcode)))
                isClose = true;
            else if ((markets.A.startsWith("c")) && (ReportBase.isSZ(itemBaseInfo.m_itemcode)))
                isClose = true;
            else if ((markets.N.startsWith("c")) && (ReportBase.isUS(itemBaseInfo.m_itemcode)))
                isClose = true;
            else if ((markets.E.startsWith("c")) && (ReportBase.isHK(itemBaseInfo.m_itemcode))) {
                isClose = true;
            }
        }
        return isClose;
    }

    /**
     * Unlike getMarketIsClose, there is no null guard, so markets and markets.N must be non-null.
     */
    public static boolean isUSHasClose(String m_itemcode, MarketStates markets) {
        return (markets.N.startsWith("c")) && (ReportBase.isUS(m_itemcode));
    }

    /**
     * Wi-Fi reads the "refresh_wifi" key and every other network type reads "refresh_2g". The
     * default 0 means isAutoRefreshStockData never auto-refreshes.
     */
    public static int getRefreshRate(Context context) {
        if ("wifi".equals(JNetUtil.getNetType(context)))
            return JPreferences.getInstance(context).getInt("refresh_wifi", 0);
        return JPreferences.getInstance(context).getInt("refresh_2g", 0);
    }

    /**
     * Maps the checked radio button id to a K-line request type; an unknown id falls back to "ol",
     * the same as rb_fs.
     */
    public static String getKLineType(int checkId) {
        String type = "ol";
        if (R.id.rb_fs == checkId)
            type = "ol";
        else if (R.id.rb_rk == checkId)
            type = "day";
        else if (R.id.rb_zk == checkId)
            type = "week";
        else if (R.id.rb_yk == checkId)
            type = "month";
        else if (R.id.rb_minute == checkId)
            type = "minute";
        else if (R.id.rb_5fs == checkId)
            type = "5_ol";
        return type;
    }

    /**
     * The three K-line helpers each leave exactly one of the error text, the stub and the loading
     * image visible. A ViewStub inflates its layout the first time it is set VISIBLE or INVISIBLE,
     * so any of the three calls inflates it.
     */
    public static void showKLineError(TextView mTvErrorKLine, ViewStub mAdFirstStub, ImageView mIvLoadingKLine, String errorMsg) {
        mTvErrorKLine.setText(errorMsg);
        mTvErrorKLine.setVisibility(View.VISIBLE);
        mAdFirstStub.setVisibility(View.INVISIBLE);
        mIvLoadingKLine.setVisibility(View.INVISIBLE);
    }

    public static void showKLineLoading(TextView mTvErrorKLine, ViewStub mAdFirstStub, ImageView mIvLoadingKLine) {
        mTvErrorKLine.setVisibility(View.INVISIBLE);
        mAdFirstStub.setVisibility(View.INVISIBLE);
        mIvLoadingKLine.setVisibility(View.VISIBLE);
    }

    public static void showKLine(TextView mTvErrorKLine, ViewStub mAdFirstStub, ImageView mIvLoadingKLine) {
        mTvErrorKLine.setVisibility(View.INVISIBLE);
        mAdFirstStub.setVisibility(View.VISIBLE);
        mIvLoadingKLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Toggles the report detail panel and slides the two VCM icons from their current
     * translationY. Four-line types use the vcm_translationy_hk dimension and others use
     * vcm_translationy_other; delX and delY always come from the same dimension. The new state is
     * saved under "stock_reportdetail_is_expand".
     */
    public static void expandReportContainer(Context context, int type, ImageView mIvVcmHk, ImageView mIvVcm, ImageView mIvBtnDown, LinearLayout mLLReportDetail) {
        float mIvVcmHkTranslationY = mIvVcmHk.getTranslationY();
        float mIvVcmTranslationY = mIvVcm.getTranslationY();
        float delX;
        float delY;
        LogUtils.d(mIvVcmHkTranslationY);
        if (isFourLine(type)) {
            delX = context.getResources().getDimension(R.dimen.vcm_translationy_hk);
            delY = context.getResources().getDimension(R.dimen.vcm_translationy_hk);

       }else{
       delX=context.getResources().getDimension(R.dimen.vcm_translationy_other);
            delY=context.getResources().getDimension(R.dimen.vcm_translationy_other);

        }

        // isShown is also false when an ancestor is hidden or the view is detached, and that case
        // takes the expand branch.
        if(mLLReportDetail.isShown()){
             // Collapse: the HK icon returns to 0 and the other icon moves up to -delY, both over
             // 300 ms after a 15 ms delay.
             ObjectAnimator upMoveHkAminator= ObjectAnimator.ofFloat(mIvVcmHk,
             "translationY", mIvVcmHkTranslationY,0);
            upMoveHkAminator.setDuration(300);
            upMoveHkAminator.setStartDelay(15);
            upMoveHkAminator.start();

            ObjectAnimator upMovevcmAminator= ObjectAnimator.ofFloat(mIvVcm,
                    "translationY", mIvVcmTranslationY,-delY);
            upMovevcmAminator.setDuration(300);
            upMovevcmAminator.setStartDelay(15);
            upMovevcmAminator.start();
            mLLReportDetail.setVisibility(View.GONE);
            mIvBtnDown.setImageResource(R.drawable.expand_arrow_down);
            JPreferences.getInstance(context).setBoolean("stock_reportdetail_is_expand",false);
        }else{
            // Expand: the HK icon moves down to delX and the other icon returns to 0.
            ObjectAnimator downMoveHkAminator= ObjectAnimator.ofFloat(mIvVcmHk,
                    "translationY", mIvVcmHkTranslationY,delX);
            downMoveHkAminator.setDuration(300);
            downMoveHkAminator.setStartDelay(15);
            downMoveHkAminator.start();

            ObjectAnimator downMovevcmAminator= ObjectAnimator.ofFloat(mIvVcm,
                    "translationY", mIvVcmTranslationY,0);
            downMovevcmAminator.setDuration(300);
            downMovevcmAminator.setStartDelay(15);
            downMovevcmAminator.start();
            mLLReportDetail.setVisibility(View.VISIBLE);
            mIvBtnDown.setImageResource(R.drawable.expand_arrow_up);
            JPreferences.getInstance(context).setBoolean("stock_reportdetail_is_expand",true);
        }

    }


    /**
     * Adds the HK offset to the icon's top margin only while the detail panel is shown. Each such
     * call adds it again, so repeated calls accumulate. The layout params must be
     * RelativeLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public static void setVcmIconPosition(Context context,ImageView mIvVcm,LinearLayout mLLReportDetail){
        float delX = context.getResources().getDimension(R.dimen.vcm_translationy_hk);

        float mIvVcmHkTranslationY = mIvVcm.getTranslationY();
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mIvVcm.getLayoutParams();
        LogUtils.d(layoutParams.getMarginStart());

        if(mLLReportDetail.isShown()){
            // The compound assignment casts back to int and truncates: a margin of 10 plus 12.6 px
            // becomes 22.
            layoutParams.topMargin += delX;
        }
        mIvVcm.setLayoutParams(layoutParams);

    }

    /**
     * Flips the arrow with a 1 ms rotation: reverse() runs it from 180 to 0 when hiding and
     * start() runs it from 0 to 180 when showing, so the arrow rests at 0 when collapsed and at
     * 180 when expanded.
     */
    public static void rotationExpand(LinearLayout mLLReportDetail, ImageView mIvBtnDown) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mIvBtnDown, "rotation", new float[]{0.0F, 180.0F});
        rotationAnimator.setDuration(1L);
        if (mLLReportDetail.isShown()) {
            mLLReportDetail.setVisibility(View.GONE);
            rotationAnimator.reverse();
        } else {
            rotationAnimator.start();
            mLLReportDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the view vertically over 400 ms between absolute pixel offsets. The visibility
     * changes only in onAnimationEnd, so during the slide the view keeps its current visibility.
     */
    public static void startTranslateAnimation(final View view, float fromYDelta, final float toYDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, fromYDelta, toYDelta);
        translateAnimation.setDuration(400L);
        view.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // moving back to 0 hides the view, any other target shows it
                if (toYDelta == 0.0F) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        translateAnimation.start();
    }

    /**
     * Toggles the view. When not shown it animates translationY back to 0 and becomes VISIBLE;
     * when shown it animates toward transY and becomes GONE. Visibility changes at once, while
     * each 400 ms animation starts after a 20 ms delay.
     */
    public static void translationY(View view, float transY) {
        float viewTranslationY = view.getTranslationY();
        if (!view.isShown()) {
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{viewTranslationY, 0.0F});
            showAnimator.setDuration(400L);
            showAnimator.setStartDelay(20L);
            showAnimator.start();
            view.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{viewTranslationY, transY});
            hideAnimator.setDuration(400L);
            hideAnimator.setStartDelay(20L);
            hideAnimator.start();
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Types 4 and 11 use the taller HK icon offset in expandReportContainer.
     */
    public static boolean isFourLine(int type) {
        return (type == 4) || (type == 11);
    }

    /**
     * True for types 2, 4, 5, 6, 8, 9, 10, 11, 13 and 14; the result depends only on type.
     */
    public static boolean isShowBuySellPan(int type, String code) {
        return (type == 2) || (type == 4) || (type == 9) || (type == 10) || (type == 8) || (type == 6) || (type == 5) || (type == 11) || (type == 14) || (type == 13);
    }

    /**
     * True for types 4, 5, 6 and 13, each of which also passes isShowBuySellPan.
     */
    public static boolean isShowTeletext(int type, String code) {
        return (type == 4) || (type == 6) || (type == 5) || (type == 13);
    }


    /**
     * Shows the current price and colours it by the change from the previous close. A price of 0
     * shows the formatted previous close instead and passes a null change to getColorByPrice.
     * Otherwise the change is the plain float text, e.g. now 10.5 and prevclose 10.0 give "0.5".
     */
    public static void setXJ(Context mContext, String itemcode, TextView mTvXJ, float now, float prevclose) {
        String newNowPrice;
        String nowZDL = null;
        if (now == 0.0F) {
            newNowPrice = ReportBase.formatPrice(itemcode, prevclose);
        } else {
            newNowPrice = ReportBase.formatPrice(itemcode, now);
            nowZDL = now - prevclose + "";
        }
        mTvXJ.setTextColor(JNumber.getColorByPrice(nowZDL,mContext));
        Double newNowPriceDou;
        try {
            // "--" from formatPrice skips parsing and the animation.
            if (TextUtils.equals(newNowPrice, "--")) {
                mTvXJ.setText(newNowPrice);
            } else {
                newNowPriceDou = Double.valueOf(newNowPrice);
                // the price cached in the tag decides whether the blink animation runs
                if (mTvXJ.getTag() != null) {
                    // The tag is cast to Double, so any other tag type throws ClassCastException,
                    // which is not caught. Example: tag 12.30 and new price 12.35 start the fade;
                    // an equal price sets the text at once.
                    Double tempPrice = (Double) mTvXJ.getTag();
                    if (tempPrice.compareTo(newNowPriceDou) == 0)
                        isStartAnim = false;
                    else {
                        isStartAnim = true;
                    }
                }
                // Set before the animation decision, so the next call compares against this price.
                // A NumberFormatException from Double.valueOf skips this line and leaves the old
                // tag.
                mTvXJ.setTag(newNowPriceDou);
                // The alpha runs 1 to 0.1 over 800 ms, then reverses once (REVERSE), about
                // 1.6 s in all. The new text is set at the repeat point, while the view is faded
                // out.
                ObjectAnimator xjAnimator = ObjectAnimator.ofFloat(mTvXJ, "alpha", new float[]{1.0F, 0.1F});
                xjAnimator.setDuration(800L);
                xjAnimator.setRepeatCount(1);
                xjAnimator.setRepeatMode(ValueAnimator.REVERSE);
                xjAnimator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationRepeat(Animator animation) {
                        mTvXJ.setText(newNowPrice);
                    }
                });
                if (isStartAnim)
                    xjAnimator.start();
                else
                    mTvXJ.setText(newNowPrice);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mTvXJ.setText(newNowPrice);
        }
    }


    /**
     * Formats the change with the item's price rules, adds "+" to positive values and shows "--"
     * for NaN. The colour comes from the formatted text without the "+".
     */
    public static void setZDL(Context context, String itemcode, TextView mTvZDL, float nowZDL) {
        String now = ReportBase.formatPrice(itemcode, nowZDL);
        if (Float.isNaN(nowZDL)) {
            mTvZDL.setText("--");
        } else if (nowZDL > 0.0F) {
            mTvZDL.setText("+" + now);
        } else {
            mTvZDL.setText(now + "");
        }
        mTvZDL.setTextColor(JNumber.getColorByPrice(now,context));
    }

    /**
     * Formats the percent change with the "0.00" pattern, so 1.5 shows as "+1.50%". Zero shows as
     * a formatted zero with "%", not "--" as in dealWithNum, and NaN shows "--".
     */
    public static void setZDF(Context mContext, TextView mTvZDF, float nowZDF) {
        String now = com.evdevan.comm.utils.JNumber.formatFloat(nowZDF, "0.00");
        if (Float.isNaN(nowZDF))
            mTvZDF.setText("--");
        else if (nowZDF > 0.0F) {
            mTvZDF.setText("+" + now + "%");
        } else
            mTvZDF.setText(now + "%");
        mTvZDF.setTextColor(JNumber.getColorByPrice(now,mContext));
    }

    /**
     * Rebuilds the label row with one clickable TextView per label whose trimmed name is
     * non-empty. A click opens StockslabelActivity with that label's serial number and name.
     * labelList, its m_labels and each m_name must be non-null. A null mLabelLayout makes the call
     * do nothing.
     */
    public static void setLabel(Context mContext, LinearLayout mLabelLayout, HorizontalScrollView mLabelScrollView, StockLabelList labelList) {
        if (mLabelLayout != null) {
            mLabelLayout.removeAllViews();
            for (final StockLabel label :labelList.m_labels) {
                if (!"".equals(label.m_name.trim())) {
                    TextView container = (TextView) View.inflate(mContext, R.layout.market_item_stock_details_label, null);
                    container.setText(label.m_name);
                    final String id = label.m_serialno;
                    final String labelName = label.m_name;
                    container.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            StockslabelActivity.intentMe(mContext,id, labelName);
                        }
                    });
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        container.setBackgroundResource(R.drawable.night_skin_market_lables_round_bg);
                    }
                    mLabelLayout.addView(container, getLayoutParams(mContext));
                    // The scroll view is shown as soon as one label is added.
                    mLabelScrollView.setVisibility(View.VISIBLE);
                }
            }
            // Hidden only for an empty list. If every name is blank the list is not empty, so the
            // scroll view keeps its earlier visibility.
            if (labelList.m_labels.size() <= 0) {
                mLabelScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Right margin from the stock_lables_marginright dimension, cast to int, which drops any
     * fraction.
     */
    protected static LinearLayout.LayoutParams getLayoutParams(Context mContext) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.stock_lables_marginright), 0);
        return params;
    }

    /**
     * Hides the content and shows the error container, then shows the blank icon for NODATA or the
     * fail icon for FAILURE. An empty msg falls back to a default no-data or network-error text.
     */
    public static void showEmptyView(int flag, View stockDetailL, String msg, View errorViewL) {
        stockDetailL.setVisibility(View.GONE);
        errorViewL.setVisibility(View.VISIBLE);
        ImageView iv_blank = (ImageView) errorViewL.findViewById(R.id.iv_blank);

        ImageView iv_fail = (ImageView) errorViewL.findViewById(R.id.iv_fail);

        TextView tv_content = (TextView) errorViewL.findViewById(R.id.tv_content);
        ChangeSkinUtils.getInstance().setBase666Color(tv_content, BaseConfig.IS_NIGHT_SKIN);

        if (flag == NODATA) {
            iv_blank.setVisibility(View.VISIBLE);
            iv_fail.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                tv_content.setText(stockDetailL.getResources()
                        .getString(R.string.base_load_data_no_data4));
            } else {
                tv_content.setText(msg);
            }
        } else if (flag == FAILURE) {
            iv_blank.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg))
                tv_content.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .BASE_NET_WORK_ERROR3);
            else
                tv_content.setText(msg);
        }
    }

    /**
     * Same as the overload above, but also sets iconRes on whichever icon the flag shows.
     */
    public static void showEmptyView(int flag, View stockDetailL, String msg, View errorViewL, int iconRes) {
        stockDetailL.setVisibility(View.GONE);
        errorViewL.setVisibility(View.VISIBLE);
        ImageView iv_blank = (ImageView) errorViewL.findViewById(R.id.iv_blank);

        ImageView iv_fail = (ImageView) errorViewL.findViewById(R.id.iv_fail);

        TextView tv_content = (TextView) errorViewL.findViewById(R.id.tv_content);
        ChangeSkinUtils.getInstance().setBase666Color(tv_content, BaseConfig.IS_NIGHT_SKIN);

        if (flag == NODATA) {
            iv_blank.setVisibility(View.VISIBLE);
            iv_blank.setImageResource(iconRes);
            iv_fail.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                tv_content.setText(stockDetailL.getResources()
                        .getString(R.string.base_load_data_no_data4));
            } else {
                tv_content.setText(msg);
            }
        } else if (flag == FAILURE) {
            iv_blank.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            iv_fail.setImageResource(iconRes);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg))
                tv_content.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .BASE_NET_WORK_ERROR3);
            else
                tv_content.setText(msg);
        }
    }

    /**
     * Decides the trade button for the detail bottom bar. Indices and builds without trading hide
     * it; trade-book builds show it. Otherwise the first character of the code must be in the
     * broker's supported markets, or the button and the holder's trade view are hidden. Among
     * supported codes, A-shares are hidden here and decided by isShowTradeViewByAStock.
     */
    public static void isShowTradeView(Context mContext, TextView mTvTrade, String itemcode,
                                       int market_type, BaseStockBottomViewHolder viewHolder) {
        if (ReportBase.isStockIndex(market_type)) {
            mTvTrade.setVisibility(View.GONE);
        } else if (VersionBConfig.isNeedTrade()) {
            if (MarketApplication.isTradeBook()) {
                mTvTrade.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(itemcode)) {
                // The first character of the code is the market key checked against the broker's
                // supported list.
                String key = itemcode.substring(0, 1);
                if (BaseTradeAgent.getSupportMarket(mContext, mContext.getResources().getString(R.string.broker_key)).contains(key)) {
                    if (ReportBase.isAStock(itemcode))
                        mTvTrade.setVisibility(View.GONE);
                    else if (!VersionBConfig.isAnpanNeedTrade()) {
                        if (HomeUtils.AnpanStockList.contains(itemcode)) {
                            mTvTrade.setVisibility(View.GONE);
                        }
                    } else mTvTrade.setVisibility(View.VISIBLE);
                } else {
                    mTvTrade.setVisibility(View.GONE);
                    viewHolder.setTradeViewGone();
                }
            } else {
                mTvTrade.setVisibility(View.GONE);
                viewHolder.setTradeViewGone();
            }
        } else {
            mTvTrade.setVisibility(View.GONE);
        }
    }


    /**
     * Refines trade visibility from a live report. Trade-book builds return at once. For A-shares,
     * response.m_itemBaseInfo and m_report must be non-null, and BrokerConfig decides from the
     * type and the hgt and sgt flags. Other codes are hidden only when in AnpanStockList with the
     * anpan trade off; otherwise they are left unchanged.
     */
    public static void isShowTradeViewByAStock(TextView mTvTrade, String itemcode, ResponseReportAndOL response, BaseStockBottomViewHolder viewHolder) {
        if (MarketApplication.isTradeBook())
            return;

        if (ReportBase.isAStock(itemcode)) {
            if (BrokerConfig.isAStockShowTrade(itemcode, response.m_itemBaseInfo.m_type, response.m_report.m_hgt, response.m_report.m_sgt)) {
                mTvTrade.setVisibility(View.VISIBLE);
            } else {
                mTvTrade.setVisibility(View.GONE);
                viewHolder.setTradeViewGone();
            }
        } else if (!VersionBConfig.isAnpanNeedTrade()) {
            if (HomeUtils.AnpanStockList.contains(itemcode)) {
                mTvTrade.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A stored 0 means unset. The first call saves STOCKMAIN (1) when the language type is 2, or
     * TELETEXT (2) otherwise, then reads the value back, so from then on the stored choice is
     * returned.
     */
    public static int getStockStyle(Context mContext) {
        if (JPreferences.getInstance(mContext).getInt("flag_user_stock_style", 0) == 0) {
            if (LanguageUtil.getInstance().getLanguageType() == 2) {
                saveStockStyle(mContext, STOCK_STYLE_STOCKMAIN);
            } else {
                saveStockStyle(mContext, STOCK_STYLE_TELETEXT);
            }
        }
        return JPreferences.getInstance(mContext).getInt("flag_user_stock_style", 0);
    }

    /**
     * Returns whatever JPreferences.setInt returns.
     */
    public static int saveStockStyle(Context context, int style) {
        return JPreferences.getInstance(context).setInt("flag_user_stock_style", style);
    }


    /**
     * Both the caller's flag and a non-empty GGZD_URL are required.
     */
    public static boolean isShowZG(boolean isNeedShowZG) {
        return (isNeedShowZG) && (!TextUtils.isEmpty(BaseConfig.GGZD_URL));
    }

    /**
     * All must hold: a non-empty code, sgt or hgt equal to 1, a Hong Kong code, a non-empty
     * GGZD_URL and user_hk_powerType 1. itemReport must be non-null whenever the code is
     * non-empty.
     */
    public static boolean isShowZGGD(String itemcode, ItemReport itemReport, Context context) {
        boolean isShowZGGD = false;
        int user_hk_powerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (!TextUtils.isEmpty(itemcode)) {
            boolean isSgt = itemReport.m_sgt == 1;
            boolean isHgt = itemReport.m_hgt == 1;
            if ((((isSgt) || (isHgt))) && (ReportBase.isHK(itemcode)) && (!TextUtils.isEmpty(BaseConfig.GGZD_URL)) && (user_hk_powerType == 1))
                isShowZGGD = true;
        }
        return isShowZGGD;
    }


    /**
     * Null-safe: a null report gives false, otherwise either flag equal to 1 gives true.
     */
    public static boolean isSHGT(ItemReport itemReport) {
        if (itemReport != null) {
            boolean isSgt = itemReport.m_sgt == 1;
            boolean isHgt = itemReport.m_hgt == 1;
            LogUtils.d("sgt" + isSgt + "hgt" + isHgt);
            if ((((isSgt) || (isHgt)))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Converts the item to its combined type number, then applies the int overload.
     */
    public static boolean isShowFenJia(ItemBaseInfo itemBaseInfo, Context context) {
        return isShowFenJia(MarketsConstants.getStockAndMarketType(itemBaseInfo), context);
    }

    /**
     * Each clause reads as "if the type is X, this must hold": types 7 and 8 need isRealTimeUS,
     * type 1 needs !isNotInChina, and type 11 needs isRealPT. Every other type, e.g. 4, gives
     * true.
     */
    public static boolean isShowMingxiFenjia(int type, Context mContext) {
        return ((type != 8) || (AccountUtils.isRealTimeUS(mContext))) && ((type != 1) || (!ReportBase.isNotInChina())) && ((type != 7) || (AccountUtils.isRealTimeUS(mContext))) && ((type != 11) || (AccountUtils.isRealPT(mContext)));
    }

    /**
     * Types 2, 9 and 14 always give true, types 4, 8 and 11 need isRealPT, and every other type
     * gives false. So type 8 without real PT is false here even when isShowMingxiFenjia(8) is
     * true.
     */
    public static boolean isShowFenJia(int type, Context mContext) {
        return (type == 2) || (type == 9) || (type == 14) || (((type == 4) || (type == 8) || (type == 11)) && (AccountUtils.isRealPT(mContext)));
    }



    /**
     * Closes the current stock socket first, then has DetectionSpeedService connect over the RDS
     * server list with the speed-test request.
     */
    public static void onchangeRDSServer(Context context) {
        StockSocketManager.getInstance(context).closeSocket();
        DetectionSpeedService.getInstance(null, context)
                .connect(ServerManager.getRdsRealOrDelayList(context),ServerManager.MY_STOCK_REQUEST_TEST_SPEED);

    }

    /**
     * Copies price, code and turnover from the report into the snapshot, then returns it. On a
     * cache hit this changes the stored instance; on a miss the new object is not stored. For
     * example, m_nominal 12.5 becomes "12.5".
     */
    @NonNull
    public SnapIndex getSnapIndexByReport(ItemReport itemReport) {
        SnapIndex snapIndex = StockViewUtil.getInstance().getSnapIndexCache(itemReport.stockCode);
        snapIndex.now = (itemReport.m_nominal + "");
        snapIndex.code = itemReport.stockCode;
        snapIndex.ze = itemReport.m_turnover;
        // A prevclose of 0 or less keeps the closePrice already on the snapshot.
        if (itemReport.m_prevclose > 0.0F) {
            snapIndex.closePrice = (itemReport.m_prevclose + "");
        }
        return snapIndex;
    }

    /**
     * Returns the animator unstarted: alpha 1 to 0.2 over 600 ms, then back once, about 1.2 s in
     * all, with the caller's listener attached.
     */
    public ObjectAnimator showAlphaAnimator(View view, AnimatorListenerAdapter listenerAdapter) {
        ObjectAnimator mAlphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.2F});
        mAlphaAnimator.setDuration(600L);
        mAlphaAnimator.setRepeatCount(1);
        mAlphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAlphaAnimator.addListener(listenerAdapter);
        return mAlphaAnimator;
    }

    /**
     * Runs a card flip. The view shrinks to 0.9 (60 ms), turns to edge-on at 90 degrees (300 ms),
     * then continues from 270 to 360 (300 ms) and grows back to 1 (60 ms), about 720 ms in all.
     * The left flag picks the turning direction.
     */
    public void showFragmentAnim(Context context, View view, boolean isToLeft, AnimatorListenerAdapter listenerAdapter) {
        float scale = context.getResources().getDisplayMetrics().density;
        int cameraDistance = 15000;
        // The camera distance scales with density, 15000 x 2.0 = 30000 on a 2.0 screen, which
        // keeps the 3D turn from distorting too much.
        view.setCameraDistance(cameraDistance * scale);
        ObjectAnimator animatorRotationY;
        ObjectAnimator animator2RotationY;
        if (isToLeft) {
            animatorRotationY = ObjectAnimator.ofFloat(view, "rotationY", new float[]{0.0F, 90.0F}).setDuration(300L);
            // Starting the second half at 270 continues the same direction of turn, so the view
            // comes back in from the opposite edge.
            animator2RotationY = ObjectAnimator.ofFloat(view, "rotationY", new float[]{270.0F, 360.0F}).setDuration(300L);
        } else {
            animatorRotationY = ObjectAnimator.ofFloat(view, "rotationY", new float[]{0.0F, -90.0F}).setDuration(300L);
            animator2RotationY = ObjectAnimator.ofFloat(view, "rotationY", new float[]{-270.0F, -360.0F}).setDuration(300L);
        }
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.9F}).setDuration(60L);

        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.9F}).setDuration(60L);

        ObjectAnimator animator2ScaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.9F, 1.0F}).setDuration(60L);

        ObjectAnimator animator2ScaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.9F, 1.0F}).setDuration(60L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX, animatorScaleY);
        animatorSet.playTogether(animator2ScaleX, animator2ScaleY);

        // These links chain the groups: the first scale pair, then each rotation in turn, then the
        // second scale pair, which runs together by the playTogether above.
        animatorSet.play(animatorRotationY).after(animatorScaleX);

        animatorSet.play(animatorRotationY).before(animator2RotationY);

        animatorSet.play(animator2RotationY).before(animator2ScaleX);

        animatorSet.start();

        // The listener is attached to the first rotation only, so its end callback comes at the
        // edge-on midpoint, about 360 ms in.
        animatorRotationY.addListener(listenerAdapter);
    }

    /**
     * NaN, infinity and exact zero give "--". Positive values get "+" and "%", and negative values
     * keep their own sign, e.g. -2.5 formats with "0.00" and gains "%".
     */
    public static String dealWithNum(float nowZDF) {
        String ZDF;
        if ((Float.isNaN(nowZDF)) || (Float.isInfinite(nowZDF))) {
            ZDF = "--";
        } else if (nowZDF > 0.0F) {
            ZDF = "+" + JNumber.formatFloat(nowZDF, "0.00") + "%";
        } else if (nowZDF == 0.0F)
            ZDF = "--";
        else {
            ZDF = JNumber.formatFloat(nowZDF, "0.00") + "%";
        }
        return ZDF;
    }

    /**
     * Like dealWithNum without "%", but only NaN and zero give "--"; infinity goes on to
     * formatFloat.
     */
    public static String getZDLString(float now_zdl) {
        String ZDL;
        if (Float.isNaN(now_zdl)) {
            ZDL = "--";
        } else if (now_zdl > 0.0F) {
            ZDL = "+" + JNumber.formatFloat(now_zdl, "0.00");
        } else if (now_zdl == 0.0F)
            ZDL = "--";
        else {
            ZDL = JNumber.formatFloat(now_zdl, "0.00");
        }
        return ZDL;
    }

    /**
     * Unsigned: NaN and zero give "--", and any other value formats with "0.00".
     */
    public static String getNowString(float now) {
        String NOW;
        if (Float.isNaN(now)) {
            NOW = "--";
        } else if (now > 0.0F) {
            NOW = JNumber.formatFloat(now, "0.00");
        } else if (now == 0.0F)
            NOW = "--";
        else {
            NOW = JNumber.formatFloat(now, "0.00");
        }
        return NOW;
    }

    /**
     * Unlike the Context overload, this sets no colour and formats zero as a number rather than
     * "--".
     */
    public static void setZDL(TextView mTvZDL, float nowZDL) {
        if (Float.isNaN(nowZDL)) {
            mTvZDL.setText("--");
        } else if (nowZDL > 0.0F) {
            mTvZDL.setText("+" + JNumber.formatFloat(nowZDL, "0.00"));
        } else {
            mTvZDL.setText(JNumber.formatFloat(nowZDL, "0.00"));
        }
    }

    /**
     * Sets no colour; zero shows as a formatted zero with "%", and NaN shows "--".
     */
    public static void setZDF(TextView mTvZDF, float nowZDF) {
        if (Float.isNaN(nowZDF)) {
            mTvZDF.setText("--");
        } else if (nowZDF > 0.0F) {
            mTvZDF.setText("+" + JNumber.formatFloat(nowZDF, "0.00") + "%");
        } else {
            mTvZDF.setText(JNumber.formatFloat(nowZDF, "0.00") + "%");
        }
    }

    /**
     * Builds one marquee entry: name, price, change and percent, plus turnover for non-US codes,
     * padded with spaces. The percent text picks its colour and the skin picks the name colour.
     * Any exception, including a bad number or a null name, is logged and gives null.
     */
    public static MarqueeView.NoticeBean getNoticeBean(Context context, String mCode, SnapIndex snapIndex) {
        try {
            String name = snapIndex.abbrname;
            String percent = snapIndex.zdf;
            int percentcolor = JNumber.getColorByPrice(percent, context);
            int namecolor = context.getResources().getColor(R.color.skin_base_text_color_333);

            if (BaseConfig.IS_NIGHT_SKIN) {
                namecolor = context.getResources().getColor(R.color.jyb_base_white);
            }
            float now = !TextUtils.isEmpty(snapIndex.now) ? Float.parseFloat(snapIndex.now) : 0.0F;
            float zdf = !TextUtils.isEmpty(snapIndex.zdf) ? Float.parseFloat(snapIndex.zdf) : 0.0F;
            // The change amount comes from zde, while the percent comes from zdf.
            float zdl = !TextUtils.isEmpty(snapIndex.zde) ? Float.parseFloat(snapIndex.zde) : 0.0F;

            String showNow = getNowString(now);
            String showZDL = getZDLString(zdl);
            String showZDF = dealWithNum(zdf);
            String showZE = StockUtil.formatValueWithUnit(snapIndex.ze);
            // Codes flagged by these checks still show their name, but all four figures become
            // "--".
            if ((VersionBConfig.isNoNeedAIndexMarket(mCode))
                    || (ReportBase.isNoNeedShowHkIndex(snapIndex.code, "I"))) {
                showNow = "--";
                showZDL = "--";
                showZDF = "--";
                showZE = "--";
            }
            String startStr = "     " + name + "     " + showNow + "    " + showZDL + "   ";
            int starlen;
            if (ReportBase.isUS(mCode)) {
                String endStr = startStr + showZDF + "   ";
                // starlen is the offset just past the name. The name follows five spaces, so "HSI"
                // gives 5 + 3 = 8, and an empty name gives 0.
                starlen = endStr.indexOf(name) + name.length();
                return new MarqueeView.NoticeBean(endStr, percentcolor, namecolor, starlen);
            }
            // A formatted turnover of exactly "0.00" is shown as "--".
            if (TextUtils.equals(showZE, "0.00")) {
                showZE = "--";
            }
            String lastStr = startStr + showZDF + "   ";
            String endStr = lastStr + showZE;
            starlen = endStr.indexOf(name) + name.length();
            // Non-US entries also pass the length of the text before the turnover, which marks
            // where the turnover starts.
            return new MarqueeView.NoticeBean(endStr, percentcolor, namecolor, starlen, lastStr.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
