/*
 * Builds the prompt texts that market screens show about a user's Hong Kong and US quote
 * permissions. Most getters read the stored ints "user_hk_powerType" and "user_us_powerType" from
 * the per-user store, then branch on MarketApplication.isTradeBook() to choose between jyb_ and
 * broker_ string resources, and then on power type plus a market or page key. A getter returns ""
 * when no prompt applies. setStockDetailRefreshpr reads static MarketConfig flags that
 * closeStockDetailPromptTarget sets. setPermissionJump takes a finished prompt and binds it to a
 * TextView, and addHKStockDelayed copies cached AIH flags onto a stock list.
 */
package com.velverio.market.module.portfolio.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.markets.utils.MarketsUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only static methods and no fields; every input comes from arguments, the per-user store or
 * static MarketConfig and application fields.
 */
public class MarketAuthorityUtils {

    /**
     * market is matched against MARKET_ALL, then the trade_ganggu resource, then the stock_meigu
     * resource, so market must not be null. Any other value gives "". For ALL, both parts are
     * joined with "," even when empty: broker mode, hkLevel 0 and usLevel 5 with US power 1 gives
     * "" + "," + broker_real_time_prompt.
     */
    public static String getMyStockHKPrompt(Context context, int hkLevel, int usLevel, String market) {
        // An absent stored value reads as 0, which both helpers map to a suspension prompt in
        // broker mode once the level check passes.
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        int usPowerType = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        String title = "";
        if (market.equals(LanguageTransferUtils.getInstance().MARKET_ALL)) {

            title = getMyStockHkPrString(context, hkLevel, hkPowerType) + "," + getMyStockUsprString(context, usLevel, usPowerType);
            return title;
        } else if (market.equals(context.getString(R.string.trade_ganggu))) {

            title = getMyStockHkPrString(context, hkLevel, hkPowerType);
            return title;
        } else if (market.equals(context.getString(R.string.stock_meigu))) {

            title = getMyStockUsprString(context, usLevel, usPowerType);
            return title;
        }
        return title;
    }

    /**
     * Result is the HK prompt followed by "#" and the US prompt, with the "#" only when the US
     * prompt is non-empty. Example: trade-book mode, hasUs true, US_FREE_OR_BUY_TITLE "X", HK
     * power 1 gives "" + "#X" = "#X".
     */
    public static String getMyStockFooterPrompt(Context context, boolean hasHk, boolean hasUs) {
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        int usPowerType = JYB_User.getInstance(context).getInt("user_us_powerType", 0);

        String headStr = "";
        // 添加底部更新时间之前的提示信息
        String usPrompt = "", hkPrompt = "";
        // The US part is only built when BaseApplication.isTradeBook() is true; otherwise usPrompt
        // stays "" and no "#" is added.
        if (BaseApplication.isTradeBook()) {
            usPrompt = getMyStockUsprString(context, hasUs ? 1 : 0, usPowerType);
        }
        if (!TextUtils.isEmpty(usPrompt)) {
            headStr = "#" + usPrompt;
        } else {
            headStr = usPrompt;
        }

        // The HK level is fixed at 1. In trade-book mode level only matters for power type 2,
        // which needs more than 20, so the login prompt can't appear here. In broker mode, 1
        // passes the level > 0 gate but not the > 20 check.
        hkPrompt = getMyStockHkPrString(context, 1, hkPowerType);
        return hkPrompt + headStr;

    }


    /**
     * The store is read through baseContext but strings come from context_language, so the text
     * follows that context's resources. With level 0, broker mode always yields "", and trade-book
     * mode yields a prompt only for power type 0.
     */
    public static String getMyStockHKPTTips() {
        int hkPowerType = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_hk_powerType", 0);
        String hkPrompt = getMyStockHkPrString(BaseApplication.context_language, 0, hkPowerType);
        return hkPrompt;
    }

    /**
     * A level of 0 or less always gives "". In trade-book mode the configured US_FREE_OR_BUY_TITLE
     * is returned regardless of powerType. In broker mode power 1 maps to the real-time text, 0 to
     * the US suspension text, and any other value to "".
     */
    private static String getMyStockUsprString(Context context, int level, int powerType) {//拼接美股提示字符串
        if (MarketApplication.isTradeBook()) {
            if (level > 0) {
                if (!TextUtils.isEmpty(MarketConfig.US_FREE_OR_BUY_TITLE)) {
                    return MarketConfig.US_FREE_OR_BUY_TITLE;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            if (level > 0) {
                if (powerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else if (powerType == 0) {
                    return context.getResources().getString(R.string.broker_market_us_suspension_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * Trade-book mode ignores level except for power type 2, which needs a level above 20; power 1
     * gives "", and 0 gives the suspension text. Broker mode first requires level > 0. Then 2
     * needs level > 20 for the login prompt, 0 and 3 share the suspension text, and 1 gets the
     * real-time text. Unknown values give "" in both modes.
     */
    public static String getMyStockHkPrString(Context context, int level, int powerType) {//拼接港股提示字符串
        if (MarketApplication.isTradeBook()) {
            if (powerType == 1) {
                return "";
            } else if (powerType == 0) {
                return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
            } else if (powerType == 2) {
                if (level > 20) {
                    return context.getResources().getString(R.string.jyb_market_self_hk_login_and_bmp);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            if (level > 0) {
                if (powerType == 2) {
                    if (level > 20) {
                        return context.getResources().getString(R.string.broker_market_self_hk_login_and_bmp);
                    } else {
                        return "";
                    }
                } else if (powerType == 0 || powerType == 3) {
                    return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                } else if (powerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 股票排行页面考虑港美股权限
     *
     * @return
     */
    public static String getStockRankActivityHKPrompt(RequestBlockSortInfo mBlockSortInfo, Context context) {
        // The request is classified by its fields into a list group (code "A" on mkt_hk, group
        // "ggt", or code C, W or N on any market), a numeric HK group, and mkt_us. Branch order
        // decides the result: code "C" on mkt_us lands in the list group, not the US one. m_code,
        // m_market and m_group must be non-null.
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        // Unlike the other getters, an absent US value reads as -1, so the broker-mode US branch,
        // which prompts only on exactly 0, shows nothing for such a user.
        int usPowerType = JYB_User.getInstance(context).getInt("user_us_powerType", -1);
        if (MarketApplication.isTradeBook()) {
            if ((mBlockSortInfo.m_code.equals("A") && mBlockSortInfo.m_market.equals("mkt_hk"))
                    || mBlockSortInfo.m_group.equals("ggt") || mBlockSortInfo.m_code.equals("C")
                    || mBlockSortInfo.m_code.equals("W")  || mBlockSortInfo.m_code.equals("N")) {
                if (hkPowerType == 2) {
                    return context.getResources().getString(R.string.jyb_market_hk_list_suspension_prompt);
                } else if (hkPowerType == 0 || hkPowerType == 3) {
                    return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
                } else {
                    return "";
                }
            } else if (mBlockSortInfo.m_group.equals("ha")
                    || (mBlockSortInfo.m_market.equals("mkt_hk") && isInteger(mBlockSortInfo.m_code))) {
                // The group "ha" or any mkt_hk code that Integer.parseInt accepts, such as
                // "00700", lands here. Power 2 shares the suspension text with 0 and 3, whereas in
                // the list group above it gets the list prompt.
                if (hkPowerType == 2 || hkPowerType == 0 || hkPowerType == 3) {
                    return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
                } else {
                    return "";
                }
            } else if (mBlockSortInfo.m_market.equals("mkt_us")) {
                // The trade-book US case asks AccountUtils.isRealTimeUS rather than the stored US
                // power type, and returns the configured title only when it is non-empty.
                if (AccountUtils.isRealTimeUS(context)) {
                    if (!TextUtils.isEmpty(MarketConfig.US_FREE_OR_BUY_TITLE)) {
                        return MarketConfig.US_FREE_OR_BUY_TITLE;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }

            } else {
                return "";
            }
        } else {
            // Broker mode uses the same three groups in the same order, but power type 1 now
            // yields the real-time text instead of "".
            if ((mBlockSortInfo.m_code.equals("A") && mBlockSortInfo.m_market
                    .equals("mkt_hk")) || mBlockSortInfo.m_group.equals("ggt") || mBlockSortInfo.m_code.equals("C")
                    || mBlockSortInfo.m_code.equals("W")  || mBlockSortInfo.m_code.equals("N")) {
                if (hkPowerType == 2) {
                    return context.getResources().getString(R.string.broker_market_hk_list_suspension_prompt_bmp);
                } else if (hkPowerType == 0 || hkPowerType == 3) {
                    return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                } else if (hkPowerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return "";
                }
            } else if (mBlockSortInfo.m_group.equals("ha")
                    || (mBlockSortInfo.m_market.equals("mkt_hk")
                    && isInteger(mBlockSortInfo.m_code))) {
                if (hkPowerType == 2 || hkPowerType == 0 || hkPowerType == 3) {
                    return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                } else if (hkPowerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return "";
                }
            } else if (mBlockSortInfo.m_market.equals("mkt_us")) {
                if (usPowerType == 0) {
                    return context.getResources().getString(R.string.broker_market_us_suspension_prompt);
                } else {
                    return "";
                }

            } else {
                return "";
            }
        }
    }

    /**
     * 港股通页面是否显示提示
     *
     * @param activitytype
     * @return
     */
    public static String getSrockRankSGTAcitivtyPrompt(Context context, String activitytype) {
        // Only the activity type "ggts" gives a prompt. In trade-book mode power 3 falls through
        // to "", since only 2 and 0 are matched. Broker mode treats 3 like 0 and adds the
        // real-time text for 1.
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (MarketApplication.isTradeBook()) {
            if (activitytype.equals("ggts")) {
                if (hkPowerType == 2) {
                    return context.getResources().getString(R.string.jyb_market_hk_list_suspension_prompt);
                } else if (hkPowerType == 0) {
                    return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            if (activitytype.equals("ggts")) {
                if (hkPowerType == 2) {
                    return context.getResources().getString(R.string.broker_market_hk_list_suspension_prompt_bmp);
                } else if (hkPowerType == 0 || hkPowerType == 3) {
                    return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                } else if (hkPowerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 港股板块只考虑港股的权限
     *
     * @param market
     * @return
     */
    public static String getHotBlockActivityHKPrompt(String market, Context context) {
        // Only market "mkt_hk" gives a prompt. In trade-book mode power 3 gets "", while broker
        // mode groups 3 with 0 and 2 and gives power 1 the real-time text.
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (MarketApplication.isTradeBook()) {
            if (market.equals("mkt_hk")) {
                if (hkPowerType == 2 || hkPowerType == 0) {
                    return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            if (market.equals("mkt_hk")) {
                if (hkPowerType == 2 || hkPowerType == 0 || hkPowerType == 3) {
                    return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                } else if (hkPowerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    public static String getSubjectActivityHKPrompt(Context context, boolean isHKStock) {
        // When isHKStock is true, every power type other than 1, including unknown values, gets
        // the suspension text. Most other getters return "" for unknown values.
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (isHKStock) {
            if (MarketApplication.isTradeBook()) {
                if (hkPowerType == 1) {
                    return "";
                } else {
                    return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
                }
            } else {
                if (hkPowerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                }
            }
        } else {
            return "";
        }
    }

    public static String getSubjectActivityUSPrompt(Context context, boolean isUSStock) {
        // Trade-book mode prompts only for power 0. Broker mode maps 1 to real-time, 0 to
        // suspension, and anything else to "".
        int usPowerType = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        if (isUSStock) {
            if (MarketApplication.isTradeBook()) {
                if (usPowerType == 0) {
                    return context.getResources().getString(R.string.jyb_market_us_suspension_prompt);
                } else {
                    return "";
                }
            } else {
                if (usPowerType == 1) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else if (usPowerType == 0) {
                    return context.getResources().getString(R.string.broker_market_us_suspension_prompt);
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    public static String getHasHKUSStockPrompt(boolean showHK, boolean showUS, Context context) {
        String ret;
        String stockHkPrompt = getSubjectActivityHKPrompt(context, showHK);
        String stockUsPrompt = getSubjectActivityUSPrompt(context, showUS);
        // Both parts are always computed and joined with ",", so with showHK and showUS both false
        // the result is ",".
        ret = stockHkPrompt + "," + stockUsPrompt;
        return ret;
    }

    /**
     * 进入详情页面头部权限
     *
     * @param itemInfo
     * @return
     */
    public static String setStockDetailRefreshpr(Context context, ItemBaseInfo itemInfo, int autoupdatetype, int markethour) {
        // stockMarketType comes from MarketsConstants.getStockAndMarketType. Trade-book mode
        // prompts only for types 4, 11 and 3, while the close flag is unset, autoupdatetype is not
        // 2 and markethour is not 1. Example: power 2, type 4, autoupdatetype 1, markethour 0
        // gives the manual-refresh text, and markethour 1 gives "".
        int stockMarketType = MarketsConstants.getStockAndMarketType(itemInfo);
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        int usPowerType = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        if (MarketApplication.isTradeBook()) {
            // HK power 1 ends trade-book mode with "" before the stock type is even looked at.
            if (hkPowerType == 1) {
                return "";
            } else {
                //港股权限 指定市场类型显示港股提示
                if (stockMarketType == 4 || stockMarketType == 11 || stockMarketType == 3) {
                    if (!MarketConfig.CLOSED_HK_REFRESH_MANUAL_PROMPRT) {
                        //提示之后以后不在提示
                        if (autoupdatetype != 2 && markethour != 1) {
                            //刷新方式和是否开盘,在盘中不提示提示
                            if (hkPowerType == 0 || hkPowerType == 3) {
                                // Power 0 and 3 get the suspension text; every other non-1 value,
                                // including 2, gets the manual-refresh text.
                                return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
                            } else {
                                return context.getResources().getString(R.string.jyb_hk_manual_refresh_prompt_text);
                            }
                        } else {
                            return "";
                        }
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }

        } else {
            // Broker mode classifies by code through ReportBase.isUS/isHK. A US code with a power
            // type other than 1 falls through to the HK check. Each branch is silenced by its own
            // MarketConfig flag, which closeStockDetailPromptTarget sets.
            if ((ReportBase.isUS(itemInfo.m_itemcode)) && (usPowerType == 1)) {//美股
                if (!MarketConfig.BROKER_CLOSED_US_REFRESH_REAL_PROMPRT) {//提示之后以后不在提示
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return "";
                }
            } else if (ReportBase.isHK(itemInfo.m_itemcode)) {
                if (hkPowerType == 2) {
                    if (!MarketConfig.CLOSED_HK_REFRESH_MANUAL_PROMPRT) {//提示之后以后不在提示
                        return context.getResources().getString(R.string.broker_hk_manual_refresh_prompt_text);
                    } else {
                        return "";
                    }
                } else if (hkPowerType == 0 || hkPowerType == 3) {
                    // Power 0 and 3 share the delayed-quote flag, so closing either silences both.
                    if (!MarketConfig.BROKER_CLOSED_HK_REFRESH_DELAYED_PROMPRT) {
                        return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                    } else {
                        return "";
                    }
                } else if (hkPowerType == 1) {
                    if (!MarketConfig.BROKER_CLOSED_HK_REFRESH_REAL_PROMPRT) {//提示之后以后不在提示
                        return context.getResources().getString(R.string.broker_real_time_prompt);
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 关闭提示
     */
    public static void closeStockDetailPromptTarget(Context context, String stockCode) {
        // Sets the same flag that setStockDetailRefreshpr checks for the case just shown.
        // Trade-book mode always sets the manual-refresh flag, the only one its path reads. Broker
        // mode picks by US code, then by HK power: 2 sets manual, 1 sets real-time, and others set
        // delayed. Nothing in this class clears these flags.
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (MarketApplication.isTradeBook()) {
            MarketConfig.CLOSED_HK_REFRESH_MANUAL_PROMPRT = true;
        } else {
            if (ReportBase.isUS(stockCode)) {
                MarketConfig.BROKER_CLOSED_US_REFRESH_REAL_PROMPRT = true;
            } else {
                if (hkPowerType == 2) {
                    MarketConfig.CLOSED_HK_REFRESH_MANUAL_PROMPRT = true;
                } else if (hkPowerType == 1) {
                    MarketConfig.BROKER_CLOSED_HK_REFRESH_REAL_PROMPRT = true;
                } else {
                    MarketConfig.BROKER_CLOSED_HK_REFRESH_DELAYED_PROMPRT = true;
                }
            }
        }

    }

    /**
     * AH股首页荐股AH板块是否提示权限
     *
     * @param value
     * @return
     */
    public static String getAHStockAdapterTitlePrompt(String value, int hkPowerType, Context context) {

        // The power type comes from the caller, not the store, and only value "lk_ah" prompts.
        // Trade-book mode gives the AH suspension text for any power other than 1. Broker mode
        // gives its AH text for non-1 and the real-time text for 1.
        if (MarketApplication.isTradeBook()) {
            if (value.equals("lk_ah") && (hkPowerType != 1)) {
                return context.getResources().getString(R.string.jyb_market_suspension_ah_prompt);
            } else {
                return "";
            }
        } else {
            if (value.equals("lk_ah") && (hkPowerType != 1)) {
                return context.getResources().getString(R.string.broker_market_suspension_ah_prompt);
            } else if (value.equals("lk_ah") && (hkPowerType == 1)) {
                return context.getResources().getString(R.string.broker_real_time_prompt);
            } else {
                return "";
            }
        }
    }

    /**
     * 排行榜页面AH股头部提示
     *
     * @param activtyType
     * @return
     */
    public static String getAHStockListTitlePrompt(String activtyType, int hkPowerType, Context context) {
        // activtyType is compared with the trade_ah_gu resource, so the key must be in the same
        // language as context. In trade-book mode only power 2 prompts, so 0 and 3 get "". In
        // broker mode any non-1 power prompts, while power 1 and other pages get "".
        if (MarketApplication.isTradeBook()) {
            if (activtyType.equals(context.getResources().getString(R.string.trade_ah_gu)) && (hkPowerType != 1)) {
                if (hkPowerType == 2) {
                    return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            if (activtyType.equals(context.getResources().getString(R.string.trade_ah_gu)) && (hkPowerType != 1)) {
                return context.getResources().getString(R.string.broker_market_suspension_ah_prompt);
            } else if (activtyType.equals(context.getResources().getString(R.string.trade_ah_gu)) && (hkPowerType == 1)) {
                return "";
            } else {
                return "";
            }
        }
    }

    /**
     * US is checked before HK; the keys are "mkt_us", "mkt_hk" and "ggts". In broker mode the HK
     * power picks a string only if value is an HK key. Example: HK power 2 and US power 0 give the
     * US suspension text for "mkt_us" but the HK list text for "ggts".
     */
    public static String getMarketFragment3USorHKPrompt(int hkPowerType, int usPowerType, String value, Context context) {

        if (MarketApplication.isTradeBook()) {
            if (usPowerType == 0 && value.equals("mkt_us")) {
                return context.getResources().getString(R.string.jyb_market_us_suspension_prompt);
            } else if (hkPowerType == 0 && (value.equals("mkt_hk") || value.equals("ggts"))) {
                return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
            } else {
                return "";
            }
        } else {
            if (usPowerType == 1 && value.equals("mkt_us")) {
                return context.getResources().getString(R.string.broker_real_time_prompt);
            } else if (usPowerType == 0 && value.equals("mkt_us")) {
                return context.getResources().getString(R.string.broker_market_us_suspension_prompt);
            } else if (hkPowerType == 2) {
                if (value.equals("mkt_hk") || value.equals("ggts")) {
                    return context.getResources().getString(R.string.broker_market_hk_list_suspension_prompt_bmp);
                } else {
                    return "";
                }
            } else if (hkPowerType == 0 || hkPowerType == 3) {
                if (value.equals("mkt_hk") || value.equals("ggts")) {
                    return context.getResources().getString(R.string.broker_market_hk_suspension_prompt);
                } else {
                    return "";
                }
            } else if (hkPowerType == 1) {
                if (value.equals("mkt_hk") || value.equals("ggts")) {
                    return context.getResources().getString(R.string.broker_real_time_prompt);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }


    }

    /**
     * Ignores trade-book mode and always uses the jyb_ resource, prompting only for power 0, which
     * is also what an absent value reads as.
     */
    public static String getHomeBottomPrompt(Context context) {
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (hkPowerType == 0) {
            return context.getResources().getString(R.string.jyb_market_hk_suspension_prompt);
        } else {
            return "";
        }
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, and for values outside int
     * range such as "99999999999", so both give false; a leading sign, as in "+5", passes.
     */
    private static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * True only when the stored login state equals US_NON_ANONYMOUS; an absent value reads as
     * US_UNLOGIN.
     */
    private static boolean isLogin(Context cxt) {
        boolean isLogin = false;
        if (JYB_User.getInstance(cxt).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * 按缓存的AIH设置更新股票列表是否显示AIH
     */
    public static void addHKStockDelayed(ArrayList<StockInList> result, Context context) {
        // Each map is keyed by stock code and holds whether to show AIH. newestAIHMap decides
        // which stocks get a flag at all, and aihMap only overrides that flag's value. Stocks
        // missing from newestAIHMap keep their current flag even if aihMap lists them.
        int log = JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_ANONYMOUS);
        int hkPowerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        int usPowerType = JYB_User.getInstance(context).getInt("user_us_powerType", 0);

        HashMap aihMap = JPreferences.getInstance(context).getAIHHashMapSP(context);
        HashMap newestAIHMap = JPreferences.getInstance(context).getNewestAIHHashMapSP(context);
        //key为股票代码, value为是否显示AIH
        for (int i = 0; i < result.size(); i++) {
            StockInList stockInList = result.get(i);
            String demitk = stockInList.m_code;
            // Example: newest {00700: true} and cached {00700: false} set 00700 to false, while a
            // stock 00005 absent from newest is left unchanged.
            if (newestAIHMap.size() > 0 && newestAIHMap.containsKey(demitk)) {
                if (aihMap.containsKey(demitk)) {
                    stockInList.setShowAIH((Boolean) aihMap.get(demitk));
                } else {
                    stockInList.setShowAIH((Boolean) newestAIHMap.get(demitk));
                }
            }
        }
    }

    /**
     * Only in trade-book mode, and only for the three suspension texts, does the view become
     * clickable. Then HK_FREE_OR_BUY_TITLE, if set, replaces the text in colour 308. Every other
     * title resets text, listener and colour, because an earlier call on the same view may have
     * left a listener.
     */
    public static void setPermissionJump(final Context context, TextView view, String title) {

        if (MarketApplication.isTradeBook()) {
            if (context.getResources().getString(R.string.jyb_market_hk_suspension_prompt).equals(title)
                    || context.getResources().getString(R.string.broker_market_hk_suspension_prompt).equals(title)
                    || context.getResources().getString(R.string.broker_market_suspension_ah_prompt).equals(title)) {
                if (TextUtils.isEmpty(MarketConfig.HK_FREE_OR_BUY_TITLE)) {
                    ChangeSkinUtils.getInstance().setBase666Color(view, BaseConfig.IS_NIGHT_SKIN);
                    view.setText(title);
                } else {
                    view.setTextColor((context.getResources().getColor(R.color.jyb_base_color_308)));
                    view.setText(MarketConfig.HK_FREE_OR_BUY_TITLE);
                }
                // The listener captures context and reads the MarketConfig fields when clicked,
                // not when bound, so later changes to them take effect.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click does nothing when HK_FREE_OR_BUY_TYPE is 300. Otherwise an empty
                        // HK_RESOURCE_TYPE opens the buy-or-apply flow, and a set one opens that
                        // resource type with HK_RESOURCE_URL.
                        if (MarketConfig.HK_FREE_OR_BUY_TYPE != 300) {
                            if (TextUtils.isEmpty(MarketConfig.HK_RESOURCE_TYPE))
                                MarketsUtils.startBuyOrApplyMarket(context, true);
                            else
                                HomeAdClickEventType.adClickToPage(context, MarketConfig.HK_RESOURCE_TYPE, MarketConfig.HK_RESOURCE_URL, "", "0");
                        }

                    }
                });
            } else {
                // Clearing the listener and restoring the base colour undoes what an earlier
                // matching title may have set on this view.
                view.setText(title);
                view.setOnClickListener(null);
                ChangeSkinUtils.getInstance().setBase666Color(view, BaseConfig.IS_NIGHT_SKIN);
            }
        } else {
            view.setText(title);
            view.setOnClickListener(null);
            ChangeSkinUtils.getInstance().setBase666Color(view, BaseConfig.IS_NIGHT_SKIN);

        }
    }

    /**
     * Always returns the empty string and reads no stored state.
     */
    public static String getHomePrompt() {
        return "";
    }
}
