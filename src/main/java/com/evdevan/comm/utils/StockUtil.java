/*
 * Formats quote values and stock codes for display and opens the stock detail screen. The unit
 * formatters divide large numbers by ten thousand or one hundred million, append a localized unit
 * string, and drop decimals once the scaled value reaches 100. The code helpers strip or add a
 * one-character market prefix, add a market suffix, or map a code to a currency name. The four
 * startStockDetailActivity overloads each end in the ArrayList overload, which hands an index and
 * list to the route config. saveBBIMapLogic keeps a persisted map of BBI state per item code.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

//股票格式转化工具类
public class StockUtil {
    final private static DecimalFormat sdf = new DecimalFormat();
    final private static int TEN_THOUSAND = 10000;
    /**
     * Evaluates to 100,000,000, which still fits in an int; the divisors below reduce to 100 in
     * whole-number arithmetic, for example HUNDRED_MILLION / (HUNDRED_MILLION / 100) = 100.
     */
    final private static int HUNDRED_MILLION = TEN_THOUSAND * TEN_THOUSAND;

    /**
     * Non-NaN values go through Float.toString, so 12.5f gives "12.5" and large magnitudes can
     * come out in exponent form such as "1.0E10".
     */
    public static String getPrice(float price) {
        if (Float.isNaN(price))
            return "--";
        else
            return String.valueOf(price);
    }

    /**
     * A null or unparseable string makes parseDouble throw, which is caught and shown as "--"; the
     * text "NaN" parses and is then caught by the NaN check of the double overload.
     */
    public static String formatValueWithUnit(String value) {
        try {
            double dValue = Double.parseDouble(value);
            return formatValueWithUnit(dValue);
        } catch (Exception oException) {
            return "--";
        }
    }

    /**
     * Both unit tests are strict, so exactly 100,000,000 falls to the ten-thousand branch and
     * gives "10000" plus BASE_MILION, and exactly 10,000 gives "10000.00".
     */
    public static String formatValueWithUnit(double dValue) {
        if (Double.isNaN(dValue))
            return "--";
        // DecimalFormat built from a pattern uses the default locale's symbols and half-even
        // rounding.
        DecimalFormat df2 = new DecimalFormat("##0.00");
        DecimalFormat df3 = new DecimalFormat("###");
        double dHundred = dValue / HUNDRED_MILLION;

        if (dHundred > 1) {
            // The divisor is 100, so dt >= 1 means at least 100 hundred-million units, for example
            // 2.5e10 becomes 250 and prints "250" with no decimals.
            double dt = dHundred
                    / (HUNDRED_MILLION / (HUNDRED_MILLION / 100));
            if (dt >= 1) {
                return df3.format(dHundred)
                        + LanguageTransferUtils.getInstance().BASE_BILION;
            } else {
                return df2.format(dHundred)
                        + LanguageTransferUtils.getInstance().BASE_BILION;
            }
        } else if ((dValue / TEN_THOUSAND) > 1) {
            // For example 35,000 gives 3.5 and dt 0.035, so the result is "3.50" plus BASE_MILION.
            double dTenThousand = dValue / TEN_THOUSAND;
            double dt = dTenThousand / (TEN_THOUSAND / 100);
            if (dt >= 1) {
                return df3.format(dTenThousand)
                        + LanguageTransferUtils.getInstance().BASE_MILION;
            } else {
                return df2.format(dTenThousand)
                        + LanguageTransferUtils.getInstance().BASE_MILION;
            }
        } else {
            // Reached for values up to 10,000 and for every zero or negative input, because both
            // unit tests need a quotient above 1, so -5e8 prints "-500000000.00".
            return df2.format(dValue);
        }
    }

    public static String formatValueWithUnitNoFloat(double dValue) {
        if (Double.isNaN(dValue))
            return "--";
        DecimalFormat df2 = new DecimalFormat("##0.00");
        DecimalFormat df3 = new DecimalFormat("###");
        double dHundred = dValue / HUNDRED_MILLION;

        if (dHundred > 1) {
            double dt = dHundred
                    / (HUNDRED_MILLION / (HUNDRED_MILLION / 100));
            if (dt >= 1) {
                return df3.format(dHundred)
                        + LanguageTransferUtils.getInstance().BASE_BILION;
            } else {
                return df2.format(dHundred)
                        + LanguageTransferUtils.getInstance().BASE_BILION;
            }
        } else if ((dValue / TEN_THOUSAND) > 1) {
            double dTenThousand = dValue / TEN_THOUSAND;
            double dt = dTenThousand / (TEN_THOUSAND / 100);
            if (dt >= 1) {
                return df3.format(dTenThousand)
                        + LanguageTransferUtils.getInstance().BASE_MILION;
            } else {
                return df2.format(dTenThousand)
                        + LanguageTransferUtils.getInstance().BASE_MILION;
            }
        } else {
            // Only this unscaled branch differs from formatValueWithUnit(double): 1234.56 prints
            // "1235".
            return df3.format(dValue);
        }
    }

    /**
     * Thresholds here are inclusive and "####.##" drops trailing zeros, so 1e8 gives "1" plus
     * BASE_BILION and 1.5e8 gives "1.5".
     */
    public static String formatValueWithUnit2(double dValue, String smCode) {
        if (Double.isNaN(dValue))
            return "--";
        DecimalFormat df2 = new DecimalFormat("####.##");
        DecimalFormat df3 = new DecimalFormat("###");
        double dHundred = dValue / HUNDRED_MILLION;

        if (dHundred >= 1) {
            double dt = dHundred
                    / (HUNDRED_MILLION / (HUNDRED_MILLION / 100));
            if (dt >= 1) {
                return df3.format(dHundred)
                        + LanguageTransferUtils.getInstance().BASE_BILION;
            } else {
                return df2.format(dHundred)
                        + LanguageTransferUtils.getInstance().BASE_BILION;
            }
        } else if ((dValue / TEN_THOUSAND) >= 1) {
            double dTenThousand = dValue / TEN_THOUSAND;
            double dt = dTenThousand / (TEN_THOUSAND / 100);
            if (dt >= 1) {
                return df3.format(dTenThousand)
                        + LanguageTransferUtils.getInstance().BASE_MILION;
            } else {
                return df2.format(dTenThousand)
                        + LanguageTransferUtils.getInstance().BASE_MILION;
            }
        } else {
            // Below 10,000, codes that ReportBase treats as SH or SZ lose their decimals, so
            // 1234.567 prints "1235" for them and "1234.57" for other markets.
            if (ReportBase.isSH(smCode) || ReportBase.isSZ(smCode)) {
                df2 = new DecimalFormat("####");
            }
            return df2.format(dValue);
        }
    }

    public static String formatValueWithUnitToA(double dValue) {
        if (Double.isNaN(dValue))
            return "--";
        DecimalFormat df2 = new DecimalFormat("#####");
        // Divides by 100 and rounds to a whole number with no unit, so 12345 prints "123".
        return df2.format(dValue / 100);

    }

    //行情中心 不加万 亿 这些东西处理
    public static String formatValueWithUnitMarket(float dValue) {
        // Concatenating a float gives the text "NaN" only for a NaN value, so this acts as a NaN
        // test.
        if (TextUtils.equals("" + dValue, "NaN")) {
            return "--";

        } else {
            // Always two decimals and never a unit, for example 3.456f prints "3.46".
            DecimalFormat df2 = new DecimalFormat("0.00");
            return df2.format(dValue);

        }
    }

    /**
     * Same scaling as the other overloads, but the caller chooses all three patterns and the unit
     * text is read from BaseApplication.context_language resources.
     */
    public static String formatValueWithUnit(double dValue, String smallPattern,
                                             String largePattern, String plainPattern) {
        if (Double.isNaN(dValue))
            return "--";
        DecimalFormat df2 = new DecimalFormat(smallPattern);
        DecimalFormat df3 = new DecimalFormat(largePattern);
        String uniteg = BaseApplication.context_language.getResources()
                .getString(R.string.base_bilion);
        String unitsw = BaseApplication.context_language.getResources()
                .getString(R.string.base_milion);
        double dHundred = dValue / HUNDRED_MILLION;

        if (dHundred > 1) {
            double dt = dHundred
                    / (HUNDRED_MILLION / (HUNDRED_MILLION / 100));
            // The tests here are strict, so exactly 100 in either unit uses smallPattern rather
            // than largePattern.
            if (dt > 1) {
                return df3.format(dHundred) + uniteg;
            } else {
                return df2.format(dHundred) + uniteg;
            }
        } else if ((dValue / TEN_THOUSAND) > 1) {
            double dTenThousand = dValue / TEN_THOUSAND;
            double dt = dTenThousand / (TEN_THOUSAND / 100);
            if (dt > 1) {
                return df3.format(dTenThousand) + unitsw;
            } else {
                return df2.format(dTenThousand) + unitsw;
            }
        } else {
            // plainPattern covers values up to 10,000 and every zero or negative input.
            DecimalFormat df4 = new DecimalFormat(plainPattern);
            return df4.format(dValue);
        }
    }

    // 去掉股票市场的标记
    public static String getStockCodeNoPrefix(String code) {
        // Only the seven market constants below are stripped; null comes back as null, "" as "",
        // and any other code unchanged, so the SZ constant followed by 000001 becomes 000001.
        String s = code;
        if (code != null && code.length() > 0) {
            char c = code.charAt(0);
            if ((ReportBase.TTK_MARKET_TYPE_SZ != c) && (ReportBase.TTK_MARKET_TYPE_SH != c)) {
                if ((ReportBase.TTK_MARKET_TYPE_HK != c) && (ReportBase.TTK_MARKET_TYPE_US != c)) {
                    if ((ReportBase.TTK_MARKET_TYPE_SB != c) && (ReportBase.TTK_MARKET_TYPE_GF != c) && (ReportBase.TTK_MARKET_TYPE_GI != c)) {
                        ;
                    } else {
                        s = code.substring(1);
                    }

                } else {
                    s = code.substring(1);
                }
            } else {
                s = code.substring(1);
            }
        }
        return s;
    }

    // 交易所代码转换为市场前缀,港股为E
    public static final String marketCodeToPrefix(String tag) {
        // Matching is exact and case-sensitive; "CNY" maps like the Shanghai tags, and null or any
        // other tag gives "".
        String sPrefix = "";

        if (tag != null) {
            if ("HKG".equals(tag) || "HK".equals(tag)) {
                sPrefix = "E";
            } else if ("USA".equals(tag) || "US".equals(tag)) {
                sPrefix = "N";
            } else if ("SZB".equals(tag) || "SZA".equals(tag) || "SZ".equals(tag)) {
                sPrefix = "A";
            } else if ("SHB".equals(tag) || "SHA".equals(tag) || "SH".equals(tag) || "CNY".equals(tag)) {
                sPrefix = "B";
            }
        }

        return sPrefix;
    }

    public static String getPreMatketCode(String code) {
        // The ReportBase tests run in this order and the first match wins; null, empty or
        // unmatched codes give "".
        String s = "";
        if (code != null && code.length() > 0) {
            if (ReportBase.isSZ(code)) {
                s = "SZ";
            } else if (ReportBase.isSH(code)) {
                s = "SH";
            } else if (ReportBase.isHK(code)) {
                s = "HK";
            } else if (ReportBase.isUS(code)) {
                s = "US";
            } else
                s = "";
        }
        return s;
    }

    // 获得股票代码
    public static String getStockCode(String code) {
        String ret = getStockCodeNoPrefix(code);
        // For a null code the stripped result is null, so the isEmpty test also prevents
        // code.charAt(0) from running; a code that is only one prefix character returns "".
        char c = TextUtils.isEmpty(ret) ? '\0' : code.charAt(0);
        // The suffix comes from the original first character, so GF and GI codes are stripped but
        // get no suffix.
        if (ReportBase.TTK_MARKET_TYPE_SZ == c) {
            ret += ".SZ";
        } else if (ReportBase.TTK_MARKET_TYPE_SH == c) {
            ret += ".SH";
        } else if (ReportBase.TTK_MARKET_TYPE_HK == c) {
            ret += ".HK";
        } else if (ReportBase.TTK_MARKET_TYPE_US == c) {
            ret += ".US";
        } else if (ReportBase.TTK_MARKET_TYPE_SB == c) {
            ret += ".SB";
        }
        return ret;
    }

    public static String getFormatStockCode(String code) {
        // For example "000001.SZ" becomes "(000001.SZ)".
        return "(" + getStockCode(code) + ")";
    }

    // 获取币种
    public static String getStockCode2(String code) {
        String ret = getStockCodeNoPrefix(code);
        // SZ and SH map to CNY, HK to HKD and US to USD; for any other first character the
        // stripped code is returned instead of a currency.
        char c = ((code.length() > 0) ? code.charAt(0) : '\0');
        if ((ReportBase.TTK_MARKET_TYPE_SZ == c) || (ReportBase.TTK_MARKET_TYPE_SH == c)) {
            ret = "CNY";
        } else if (ReportBase.TTK_MARKET_TYPE_HK == c) {
            ret = "HKD";
        } else if (ReportBase.TTK_MARKET_TYPE_US == c) {
            ret = "USD";
        }
        return ret;
    }

    // 个股详情涨跌额
    public static void setZDLNoColor(TextView tv, String code, float data) {
        // The price is formatted before the NaN test; only positive values get an explicit "+",
        // and zero or negative values are shown as ReportBase.formatPrice returns them, with text
        // color left unchanged.
        String s = ReportBase.formatPrice(code, data);
        if (Float.isNaN(data)) {
            tv.setText("--");
        } else if (data > 0) {
            tv.setText("+" + s);
        } else {
            tv.setText("" + s);
        }
    }

    // 个股详情涨跌幅
    public static void setZDFNoColor(TextView tv, float data) {
        // Same sign rule as setZDLNoColor, with "%" appended.
        String s = JNumber.formatFloat(data, "0.00");
        if (Float.isNaN(data)) {
            tv.setText("--");
        } else if (data > 0) {
            tv.setText("+" + s + "%");
        } else {
            tv.setText(s + "%");
        }
    }

    /**
     * 获取币种，没有市场区分(主要用于个股详情)
     */
    public static String getStockCode3(String code) {
        String ret = getStockCodeNoPrefix(code);
        // This compares the whole stripped text with the market tags instead of testing a first
        // character, so only a bare tag, with or without a prefix, maps to a currency.
        if ("SZ".equals(ret) || "SH".equals(ret)) {
            ret = "CNY";
        } else if ("HK".equals(ret)) {
            ret = "HKD";
        } else if ("US".equals(ret)) {
            ret = "USD";
        }
        return ret;
    }


    /**
     * 开始详情acitivity
     *
     * @param c
     * @param name   白云机场
     * @param code   600004
     * @param price  未使用
     * @param market 类型
     */
    public static void startStockDetailActivity(Context c, String name, String code, String price, String market) {
        // Only name, code and market type are filled in before the item goes through the
        // single-item overload.
        ItemBaseInfo item = new ItemBaseInfo();
        item.m_name = name;
        item.m_itemcode = code;
        item.m_type = market;
        startStockDetailActivity(c, item);
    }

    /**
     * 开始详情acitivity
     *
     * @param c
     * @param index
     * @param items
     */
    public static void startStockDetailActivity(Context c, int index, Vector<ItemBaseInfo> items) {
        // An empty vector or an index at or past its size opens nothing.
        if (!items.isEmpty() && items.size() > index) {
            startStockDetailActivity(c, items.get(index));
        }
    }

    /**
     * 开始详情acitivity
     *
     * @param c
     * @param item
     */
    public static void startStockDetailActivity(Context c, ItemBaseInfo item) {
        LogUtils.d(item);
        // Wrapping the item in a one-element list lets the detail pager open at index 0.
        ArrayList<ItemBaseInfo> items = new ArrayList<>();
        items.add(item);
        startStockDetailActivity(c, 0, items);
    }

    /**
     * 开始详情acitivity
     *
     * @param c
     * @param index
     * @param items
     */
    public static void startStockDetailActivity(Context c, int index, ArrayList<ItemBaseInfo> items) {
        if (!items.isEmpty() && items.size() > index) {
            // Only the index and list reach the route call.
            BaseRouteConfig.startStockDetailsViewPagerActivity(index, items);
        }
    }

    /**
     * 整数按千位分隔格式化
     *
     * @param value
     * @return
     */

    public static String formatAfterPoint(int value) {
        // For example 1234567 prints "1,234,567", with the grouping character taken from the
        // default locale.
        DecimalFormat df3 = new DecimalFormat("#,###");
        return df3.format(value);
    }


    /**
     * @return 判断是权证或牛熊 true 是权证或牛熊 false/null 不是权证
     */
    public static boolean isWLNX(ItemBaseInfo rd) {
        // A null item or a non-HK code gives false; for HK codes a type of "W" or "N" gives true.
        if (rd != null && ReportBase.isHK(rd.m_itemcode)) {
            if ("W".equals(rd.m_type)) {
                return true;
            } else if ("N".equals(rd.m_type)) {
                return true;
            }
        }
        return false;
    }

    //保存BBI数据，首次新增或状态改变时记录当前时间
    public static void saveBBIMapLogic(Context c, ItemBaseInfo item) {
        // The stored map is keyed by m_itemcode, and each entry's bbiTime marks when its current
        // m_bbi value was first seen.
        HashMap<String, ItemBaseInfo> map = JPreferences.getInstance(c).getBBIHashMapSP(c);
        if (map.containsKey(item.m_itemcode)) {

            // When the state is unchanged, the stored entry keeps its earlier bbiTime and the
            // incoming item is not stored.
            if (map.get(item.m_itemcode).m_bbi == item.m_bbi) {
                //看涨看跌状态改变才保存箭头正常显示时间
            } else {
                //第一次新增或者 状态改变记录当前时间
                item.bbiTime = System.currentTimeMillis();
                map.put(item.m_itemcode, item);
            }

        } else {
            item.bbiTime = System.currentTimeMillis();
            map.put(item.m_itemcode, item);
        }
        try {
            // The whole map is written back even when nothing changed; a save failure is printed
            // and ignored.
            JPreferences.getInstance(c).saveBBIHashMapSP(c, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
