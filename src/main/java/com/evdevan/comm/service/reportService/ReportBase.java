/*
 * Classifies quote item codes by the market letter in their first character and by numeric footer
 * types. Decides whether real-time data may be requested, using user preferences read through
 * JYB_User on each call and application-wide flags in BaseApplication and BaseConfig. Formats
 * prices, percents and large volumes for display. Every member is static. The shared state is the
 * two index lists filled in the static block. Most permission checks build on prefix predicates
 * such as isAStock, isHK and isUS, and formatPrice dispatches on the same first character to
 * market-specific patterns.
 */
package com.evdevan.comm.service.reportService;

import android.content.Context;
import android.text.TextUtils;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.WrapperStockAPI;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.shareprefe.JYB_User;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReportBase {
	/**
	 * Integer market kinds, separate from the prefix letters below; note that HK is 1 and the
	 * A-share kind is 2.
	 */
	public static int STOCK_TYPE_A=2;//A
    public static int STOCK_TYPE_HK=1;//港股
    public static int STOCK_TYPE_US=3;//美股
    /**
     * The first character of an item code selects its market; every prefix predicate and
     * formatPrice compare charAt(0) against these letters, so a code like "A399001" is read as SZ.
     */
    public static char TTK_MARKET_TYPE_SZ = 'A'; // 深圳交易所深圳股票
    public static char TTK_MARKET_TYPE_SH = 'B'; // 上交所股票
    public static char TTK_MARKET_TYPE_SB = 'C'; // 上海B股
    public static char TTK_MARKET_TYPE_HK = 'E'; // 港股股票

    public static char TTK_MARKET_TYPE_US = 'N'; // 美股股票

    public static char TTK_MARKET_TYPE_GI = 'X'; // 飓风指数

    public static char TTK_MARKET_TYPE_GF = 'F'; // 飓风期货

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday; getWeekOfDate relies on
     * this order.
     */
    public static String [] weekDaysName={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    public static String [] weekDaysCode={"0","1","2","3","4","5","6"};

    /**
     * Query kinds stored in char fields but holding the values 0 to 3, not the digit characters
     * '0' to '3'.
     */
    public static char RS_TYPE_QUERY_DELAY = 0; // 普通查询(delay数据)
    public static char RS_TYPE_QUERY_BMP = 1;  //  普通查询(bmp数据)
    public static char RS_TYPE_QUERY_LevelII = 2;    // level II
    public static char RS_TYPE_PUSH = 3;    // 推送

    /**
     * Index codes consulted by isNoNeedAStockMarket and isNoNeedShowHkIndex; they are filled once
     * in the static block and shared, so adding to them changes those checks everywhere.
     */
    public static ArrayList<String> aStockIndexs = new ArrayList<String>();
    public static ArrayList<String> hkStockIndexs = new ArrayList<String>();

   static {
       aStockIndexs.add("B1A0001");
       aStockIndexs.add("A399001");
       aStockIndexs.add("A399300");
       aStockIndexs.add("A399006");

       hkStockIndexs.add("EHSI");
       hkStockIndexs.add("EHSCEI");
       hkStockIndexs.add("EHSCCI");
   }

    /**
     * Each prefix predicate returns false for null or empty input instead of throwing, so callers
     * may pass unchecked codes.
     */
    public static boolean isSZ(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_SZ) {
            return true;
        }
        return false;
    }

    public static boolean isSH(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_SH) {
            return true;
        }
        return false;
    }

    public static boolean isSB(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_SB) {
            return true;
        }
        return false;
    }

    /**
     * True for any of the three mainland prefixes; isChinaMarket tests the same set.
     */
    public static boolean isAStock(String sIndex) {
        return isSH(sIndex) || isSZ(sIndex) || isSB(sIndex);
    }

    /**
     * Matches item codes by exact string, not by prefix; canUseSocketConnect treats these the same
     * way as lk_gg.
     */
    public static boolean  isAStockMarket(String itemCode){
        return TextUtils.equals(itemCode,"mkt_sgt")
                ||TextUtils.equals(itemCode,"mkt_hgt")
                ||TextUtils.equals(itemCode,"mkt_hs");
    }


    /**
     * Footer-type tests compare plain integers: A-share index is 1, HK index 3 and US index 7,
     * while 13 and 14 are separate kinds.
     */
    public static boolean isAStockIndex(int stock_Footer){
      return  stock_Footer==1;
    }
    public static boolean isHKIndex(int stock_Footer) {
        return stock_Footer == 3;
    }
    public static boolean isHKJNZ(int stock_Footer) {
        return stock_Footer == 13;
    }
    public static boolean isSHKeChuang(int stock_Footer){
        return stock_Footer == 14;
    }

    /**
     * True only for footers 1, 3 and 7; footers 13 and 14 are not counted as indexes.
     */
    public static boolean isStockIndex(int stock_Footer) {
        if (isAStockIndex(stock_Footer)) {
            return true;
        }
        if (isHKIndex(stock_Footer)) {
            return true;
        }
        if (isUSIndex(stock_Footer)) {
            return true;
        }
        return false;
    }
    public static boolean isUSIndex(int stock_Footer) {
        return stock_Footer == 7;
    }

    /**
     * 刷新逻辑Code
     * @param code
     * @param type
     * @return
     */
    public static boolean isAStockIndex(String code,String type){
        // Combines the prefix test with a type string equal to "I"; for example ("A399001","I") is
        // true and ("A399001","A") is false.
        return isAStock(code)&&"I".equals(type);
    }

    public static boolean isHKIndex(String code,String type){
        return  isHK(code)&&"I".equals(type);
    }


    /**
     * Socket access needs a non-anonymous logged-in user. Mainland market items and lk_gg then
     * require country CN, mkt_hk and ggts require HK permission 1, and mkt_us requires US
     * permission 1. Any other item or login state gives false.
     */
    public static boolean canUseSocketConnect(String touchItemCode, Context context){

        if(TextUtils.isEmpty(touchItemCode)) return false;
        // Missing permissions default to 0 and a missing login state to unlogged, so absent
        // preferences deny access.
        int hk_permissionRight= JYB_User.getInstance(context).getInt("user_hk_powerType",0);
        int us_permissionRight=JYB_User.getInstance(context).getInt("user_us_powerType",0);
        int mIsLoginFlag = JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
        String country_code = JYB_User.getInstance(context).getString("flag_market_country", "");

        if (mIsLoginFlag == JYB_AccountBase.US_NON_ANONYMOUS) { //用户登录判断
            if (isAStockMarket(touchItemCode) || touchItemCode.equals("lk_gg")){ //大盘 自选股实时数据判断
               return country_code.equals("CN");
            }else if(touchItemCode.equals("mkt_hk") ||touchItemCode.equals("ggts")){
                return  hk_permissionRight == 1;
            }else if(touchItemCode.equals("mkt_us")){
                return  us_permissionRight == 1;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Reads the country and the US permission on each call. A mainland code is allowed only with
     * country CN and otherwise falls through to false; US codes need permission 1; any other
     * non-empty code is allowed.
     */
    public static boolean isSubscribeRDS(String code){
        if(TextUtils.isEmpty(code)) return false;
        String country_code = JYB_User.getInstance(BaseApplication.baseContext).getString("flag_market_country", "");
        int us_permissionRight=JYB_User.getInstance(BaseApplication.baseContext).getInt("user_us_powerType",0);

        if(isAStock(code)){
            if(TextUtils.equals(country_code,"CN")){
                return true; //A股在国内权限判断h也在这里
            }
        }else       if (isUS(code)){
            return us_permissionRight == 1;    //美股在美股权限判断
        }else {
            return  true;
        }


        return  false;
    }


    /**
     * Unlike isSubscribeRDS there is no country check here: only US codes are gated, by permission
     * 1.
     */
    public static boolean isConnectRDS(String code){
        if(TextUtils.isEmpty(code)) return false;
        int us_permissionRight=JYB_User.getInstance(BaseApplication.baseContext).getInt("user_us_powerType",0);

        if (isUS(code)){
            return us_permissionRight == 1;    //美股在美股权限判断
        }else {
            return  true;
        }

    }

    /**
     * 判断中国股票市场
     *
     * @param sIndex
     * @return
     */
    public static boolean isChinaMarket(String sIndex) {
        return (isSZ(sIndex) || isSH(sIndex) || isSB(sIndex));
    }

    public static boolean isHK(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_HK) {
            return true;
        }
        return false;
    }

    public static boolean isHKAll(String sIndex) {
        return isHK(sIndex)||isHKF(sIndex);
    }

    public static boolean isUS(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_US) {
            return true;
        }
        return false;
    }

    public static boolean isGI(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_GI) {
            return true;
        }
        return false;
    }

    public static boolean isGF(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_GF) {
            return true;
        }
        return false;
    }

    public static boolean isHKF(String sIndex) {
        if (sIndex != null && sIndex.length() > 0 && sIndex.charAt(0) == TTK_MARKET_TYPE_HK) {
            return true;
        }
        return false;
    }

    /**
     * Compares only the first characters, so mainland codes with different letters, such as
     * "A000001" and "B600000", are not the same market here, although isSameChinaMarket accepts
     * them.
     */
    public static boolean isSameStockMarket(String sIndex1, String sIndex2) {
        if (sIndex1 != null && sIndex1.length() > 0 && sIndex2 != null && sIndex2.length() > 0) {
            if (sIndex1.charAt(0) == sIndex2.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameChinaMarket(String sIndex1, String sIndex2) {
        if (isChinaMarket(sIndex1) && isChinaMarket(sIndex2)) {
            return true;
        }

        return false;
    }

    /**
     * stock must be non-null; m_type "A" marks a plain stock, and other methods here overwrite
     * m_type with "K" or "T".
     */
    public static boolean isNomalStock(ItemBaseInfo stock) {
        return TextUtils.equals(stock.m_type, "A");
    }

    /**
     * 小数点两位percent
     *
     * @param f
     * @return
     */
    public static String getFloat_twoDecimal_percent(float f) {
        // Converts a fraction to a percent with two decimals. NaN is detected by its string form
        // and shown as 0.00. For example, 0.0512 becomes 5.12 after multiplying by 100, rounding
        // to three places with BigDecimal and formatting.
        String ff = f + "";
        if (ff.equals("NaN")) {
            f = 0;
        }
        BigDecimal b = new BigDecimal(f * 100.0F);
        f = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        DecimalFormat df = new DecimalFormat();
        String style;
        style = "0.00";
        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(f);
    }

    /**
     * 小数点三位
     *
     * @param f
     * @return
     */
    public static String getThree_decimal(float f) {

        // Rounds to three places with BigDecimal, then formats; new BigDecimal throws for NaN or
        // infinite input, and the catch turns that into an empty string.
        String result = "";
        try {
            BigDecimal b = new BigDecimal(f);
            f = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            DecimalFormat df = new DecimalFormat();
            String style;
            style = "0.000";
            df.applyPattern(style);// 将格式应用于格式化器
            result = df.format(f);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保留两位小数
     *
     * @param f
     * @return
     */
    public static String getTwo_decimal(float f) {
        // Same steps as getThree_decimal but with a two-decimal pattern, so the three-place
        // BigDecimal rounding comes before the final two-place format; NaN gives an empty string.
        String result = "";
        try {
            BigDecimal b = new BigDecimal(f);
            f = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            DecimalFormat df = new DecimalFormat();
            String style;
            style = "0.00";
            df.applyPattern(style);// 将格式应用于格式化器
            result = df.format(f);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives the 0-based index
     * into weekDaysName; the default time zone decides the day.
     */
    public static String getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[dayOfWeek];
    }

    /**
     * A null or empty code goes straight to formatPriceByCode, before the NaN check. US and GF
     * codes use their own two-tier patterns, GI uses dealWithGlobOPrice, and other non-mainland
     * codes use formatPriceByCode. Mainland prices of 1000000 or more are abbreviated by
     * formatBigInt. The rest get two decimals, or three for funds, warrants, bonds and SH B-stocks
     * as reported by WrapperStockAPI.
     */
    public static String formatPrice(String code, float price) {
        if (code == null || code.length() <= 0) {
        	return formatPriceByCode(code, price);
        }
        
        if (Float.isNaN(price)) {
            return "--";
        }

        char cType = code.charAt(0);

        if (cType == TTK_MARKET_TYPE_US) {
            return formatPriceUS(code, price);
        }

        if (cType == TTK_MARKET_TYPE_GF) {
            return formatPriceGF(code, price);
        }

        if (cType == TTK_MARKET_TYPE_GI) {
            return dealWithGlobOPrice(price);
        }

        if (cType != TTK_MARKET_TYPE_SZ && cType != TTK_MARKET_TYPE_SH && cType != TTK_MARKET_TYPE_SB) { // 不是中国市场
            return formatPriceByCode(code, price);
        }
        if(price>=1000000){
            return formatBigInt(price);
        }

        DecimalFormat df = new DecimalFormat();
        String style;
        style = "0.00";
        // 基金债券保留3位小数
        if (WrapperStockAPI.isFund(code)
                || WrapperStockAPI.isWarrant(code)
                || WrapperStockAPI.isZaiQuan(code)) {
            style = "0.000";
        }

        if (cType == TTK_MARKET_TYPE_SH) {
            if (WrapperStockAPI.isBStock(code)) {
                style = "0.000";
            }
        }

        df.applyPattern(style);// 将格式应用于格式化器

        return df.format(price);
    }
    /**
     * Every price under 1000 gets three decimals and 1000 or more gets two, so 1500.5 gives
     * 1500.50. EHIFC is forced to whole numbers, but values of 1000000 or more are abbreviated
     * before that override is reached.
     */
    private static String formatPriceByCode(String code, float price) {
    	StringBuilder  sb=new StringBuilder();
        DecimalFormat df = new DecimalFormat();
        if(price>=1000000){
        	return formatBigInt(price);
        }

        String style = "0.000";

        if (price >= 10000.0) {
            style = "0.00";
        } else  if (price >= 1000.0) {
        	style = "0.00";
        }
        else if(price>=100.0){
        	style = "0.000";
        }else if(price>=10.0){
        	style = "0.000";
        }else{
        	style = "0.000";
        }
        // code写死
        if(TextUtils.equals(code,"EHIFC")){
            style="0";
        }

        df.applyPattern(style);
        return df.format(price);
    }
    
    /**
     * Besides testing, this overload writes "K" into stock.m_type when the SH code part parses to
     * 688000 or more; a non-numeric code part returns false and leaves the stock unchanged.
     */
    public static boolean isSHKeChuangStockCode(ItemBaseInfo stock) {
        if (isSH(stock.m_itemcode)) {
            String code = StockUtil.getStockCodeNoPrefix(stock.m_itemcode);
            int codeNum = 0;
            try {
                codeNum = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            if (codeNum >= 688000) {
                stock.m_type = "K";
                return true;
            }
        }
        return false;
    }

    /**
     * Returns nothing. It sets m_type to "T" for an HK stock whose numeric code lies in 47000 to
     * 48999 inclusive, and leaves m_type untouched otherwise.
     */
    public static void isJeiNeiZheng(ItemBaseInfo stock){
        if(isHK(stock.m_itemcode)){
            String code = StockUtil.getStockCodeNoPrefix(stock.m_itemcode);
            int codeNum=0;
            try {
                codeNum = Integer.parseInt(code);
            } catch ( NumberFormatException e ){
                e.printStackTrace();
                return ;
            }
            if (codeNum <= 48999 && codeNum >=47000) {
                stock.m_type = "T";
            }
        }
    }
    /**
     * Same range test as the ItemBaseInfo overload but without side effects; for example, code
     * part 47500 yields true.
     */
    public static boolean isJeiNeiZheng(String itemCode){
        if(TextUtils.isEmpty(itemCode)) return  false;
        if(isHK(itemCode)){
            String code = StockUtil.getStockCodeNoPrefix(itemCode);
            int codeNum=0;
            try {
                codeNum = Integer.parseInt(code);
            } catch ( NumberFormatException e ){
                e.printStackTrace();
                return false;
            }
            if (codeNum <= 48999 && codeNum >=47000) {
             return true;
            }
        }
        return false;
    }

    /*
    * 是否除以100处理数据
    * */
    public static boolean isAStockVolNeedDivide100(String itemcode){
        // Mainland codes need the divide-by-100 handling unless their SH code number is 688000 or
        // above; this calls the String overload, which changes no item.
        return isAStock(itemcode)&&!isSHKeChuangStockCode(itemcode);
    }
    
    /**
     * A non-numeric code part skips parsing and leaves codeNum at 0, so the result is false
     * without reaching the catch.
     */
    public static boolean isSHKeChuangStockCode(String itemCode){ // 科创板
    	if(TextUtils.isEmpty(itemCode)) return  false;
    	if (isSH(itemCode)) {
            String code = StockUtil.getStockCodeNoPrefix(itemCode);
            int codeNum = 0;
            try {
            	if(StringHelper.isNumber(code)){
            		codeNum = Integer.parseInt(code);
            	}
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            if (codeNum >= 688000) {
                return true;
            }
        }
        return false;
    }

    /**
     * 涡轮formatPrice
     *
     * @param price
     * @return
     */
    public static String warrantCbbcFormatPrice(float price) {
        // Decimals shrink as the price grows: four places under 10, three from 10, two from 100,
        // one from 1000 and none from 10000. For example, 1234.5 gives 1234.5 and 12345 gives
        // 12345.
        if (Float.isNaN(price)) {
            return "--";
        }

        DecimalFormat df = new DecimalFormat();
        String style;
        style = "0.0000";
        if (price >= 10000.0) {
            style = "#0";
        } else if (price >= 1000.0) {
            style = "0.0";
        } else if (price >= 100.0) {
            style = "0.00";
        } else if (price >= 10.0) {
            style = "0.000";
        }
        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(price);
    }

    /**
     * Abbreviates magnitudes with a B, M or K suffix. The loop picks the largest divisor not above
     * the absolute value. The decimal count comes from the first two fractional digits: 1234567
     * gives d 1.234567 and tmp 23, so two places and 1.23M. 2500000 gives tmp 50 and 2.5M. 3000000
     * gives tmp 0, keeps the default pattern and shows 3.0M.
     */
    public static  String formatBigInt(double value) {

        // Magnitudes beyond these bounds return an empty string instead of a suffixed number.
        if (value > 1E63 || value < -1E60) {
            return "";
        }

        StringBuilder s = new StringBuilder();

        DecimalFormat df = new DecimalFormat();
        String style;
        style = "0.0";

        char[] type = {'B', 'M', 'K'};
        long[] lNumber = {1000000000, 1000000, 1000};

        double dValue;
        if (value < 0) {
            dValue = -value;
        } else {
            dValue = value;
        }

        int i = 0;
        for (long t : lNumber) {
            if (dValue >= t) {
                break;
            }

            i++;
        }

        // i equals the array length only for values below 1000; values from 1000 to 9999 also land
        // here, so 9999 shows as 9999.0 without K.
        if (i >= lNumber.length || dValue < 10000) {
            df.applyPattern(style);
            return df.format(value);
        } else {
            double d = dValue / lNumber[i];
            long l = (long) d;
            int tmp = (int) (((d - l) * 100) + 0.5);

            if (tmp % 10 > 0) {
                style = "0.00";
            } else if (tmp / 10 > 0) {
                style = "0.0";
            }

            // The sign is added by hand because d was computed from the absolute value.
            if (value < 0) {
                s.append("-");
            }

            df.applyPattern(style);// 将格式应用于格式化器
            s.append(df.format(d));
            s.append(type[i]);

            return s.toString();
        }
    }

    /**
     * The pattern depends only on price. Prices at or below 1, including zero and negatives, get
     * four decimals, so 0.5 gives 0.5000; prices above 1 get two.
     */
    static String formatPriceUS(String code, float price) {
        String style;

        if (price <= 1) {
            style = "0.0000";
        } else {
            style = "0.00";
        }

        DecimalFormat df = new DecimalFormat();
        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(price);
    }

    /**
     * Same thresholds as formatPriceUS, reached from formatPrice for codes with the GF prefix.
     */
    static String formatPriceGF(String code, float price) {
        String style;

        if (price <= 1) {
            style = "0.0000";
        } else {
            style = "0.00";
        }

        DecimalFormat df = new DecimalFormat();
        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(price);

    }
    /**
     * Matches four fixed codes exactly; EHSI and EHSCEI also appear in hkStockIndexs.
     */
    public static boolean isHKQH(String itemCode){
        if(TextUtils.isEmpty(itemCode)) return false;
        if(TextUtils.equals("EHSI",itemCode) ||  TextUtils.equals("EHIFC",itemCode)  ||
                TextUtils.equals("EHSCEI",itemCode) || TextUtils.equals("EHCFC",itemCode)){
            return true;
        }
        return false;
    }

    /**
     * Passes the listed type letters through and maps any other value to "A"; type must be
     * non-null because equals is called on it.
     */
    public static String changeStock_footer_type(String type){
        if(type.equals("A") || type.equals("E") || type.equals("I") || type.equals("W") || type.equals("N") || type.equals("F") || type.equals("O")){
            return type;
        }else {
            return "A";
        }
    }
    
    /**
     * Negative prices fall into the first branch and get four decimals. If no branch matches, as
     * for NaN, null is returned, although formatPrice screens out NaN first. For example, 2000.7
     * gives 2001.
     */
    public static String dealWithGlobOPrice(float price){
        String style = null ;

        try{
            if(price < 10){
                DecimalFormat df = new DecimalFormat("0.0000");
                style = df.format(Float.valueOf(price));
            }else if(price >= 10 && price < 1000){
                DecimalFormat df = new DecimalFormat("0.00");
                style = df.format(Float.valueOf(price));
            }else if(price >= 1000){
                DecimalFormat df = new DecimalFormat("0");
                style = df.format(Float.valueOf(price));
            }
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        return style;
    }

    /*
    * 是否不需要A股权限
    * */
    public static  boolean isNoNeedAStockMarket(String itemcode){
        // In the trade-book build only the country matters: a mainland code is excluded when the
        // saved country is not CN.
        if(BaseApplication.isTradeBook()){
            // 非中国股票市场，不用请求数据。
            if(isNotInChinaNoRequestData(itemcode)){
                return true;
            }
            return false;
        }
        // The two codes matched by isGGTCode are never excluded here. Mainland index codes in
        // aStockIndexs defer to isNoNeedAIndexMarket, while other mainland codes are excluded
        // whenever the A market is not open.
        if(isAStock(itemcode)&&!isGGTCode(itemcode)){
            if(aStockIndexs.contains(itemcode)){ //判断是否是A股开放的
                if(isNoNeedAIndexMarket(itemcode)){
                    return  true;
                }
            }else {
                return !BaseApplication.openAMarket;
            }
        }
        return false;
    }

    public static boolean isGGTCode(String itemCode) {
        return TextUtils.equals("BHKDQB",itemCode) ||TextUtils.equals("AHKSQB",itemCode) ;
    }

    /**
     * 判断是否需要A股权限
     * */
    public static boolean isNoNeedAStockMarket(ItemBaseInfo item){
           if(isAStockIndex(MarketsConstants.getStockAndMarketType(item))) {
               if(isNoNeedAIndexMarket(item.m_itemcode)){
                   return  true;
               }
           return  false;
           }else {
               return   isNoNeedAStockMarket(item.m_itemcode);
        }
    }

    /**
     * A-share indexes never trigger the notice; for other items the result equals the String
     * overload of isNoNeedAStockMarket.
     */
    public static boolean isNeedToastAStockPower(ItemBaseInfo stock){
        if(isAStockIndex(MarketsConstants.getStockAndMarketType(stock))){
          return false;
        }else {
            return  isNoNeedAStockMarket(stock.m_itemcode);
        }
    }

    public static  boolean isHasAStockPower(){
            return BaseApplication.openAMarket;
    }

    /*
    * 是否不需要A股指数权限
    * 1. true代表不需要刷新A股指数相关数据
    * */
    public static  boolean isNoNeedAIndexMarket(String itemCode){
        // Reads a build resource on each call. Mainland codes are skipped when that resource is
        // false, and any code, even a non-mainland one, is skipped when the saved country is not
        // CN.
        boolean bIsNeedAIndex = BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_a_index_market);
        if(isAStock(itemCode)&&!bIsNeedAIndex){
            return   true ;
        }
        if(isNotInChina()){  // 非中国股票市场，不用请求数据。
            return   true;
        }
        return  false;
    }

    /**
     * 非中国股票市场，不用请求数据。比如A股 在非中国市场不能请求数据
     */
    public static boolean isNotInChinaNoRequestData(String itemcode) {
        // An empty or missing country counts as not CN, so mainland codes are excluded until a
        // country is saved.
        String countryCode = JYB_User.getInstance(BaseApplication.baseContext).getString("flag_market_country","");
        return isAStock(itemcode)&& !TextUtils.equals(countryCode,"CN");
    }

    public static boolean isNotInChina(){
        String countryCode = JYB_User.getInstance(BaseApplication.baseContext).getString("flag_market_country","");
        return !TextUtils.equals(countryCode,"CN");
    }

   public static boolean isHasHKIndexPower(){
       return BaseConfig.isHasHKIndexPower;
   }


    /**
     * 是否不需要显示HK指数
     * 1. true代表不需要刷新港股指数/期货指数
     * @param itemCode
     * @param stockFooter
     * @return
     */
    public static boolean isNoNeedShowHkIndex(String itemCode, String stockFooter){
        if(BaseConfig.isHasHKIndexPower){
            return false;
        }else{
            if(isHKIndex(itemCode,stockFooter)){
                if(itemCode.startsWith("EHS") || itemCode.startsWith("EHC")){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * This overload checks membership in hkStockIndexs instead, so EHSCCI is hidden but EHIFC is
     * not.
     */
    public static boolean isNoNeedShowHkIndex(String itemCode){
        if(BaseConfig.isHasHKIndexPower){
            return false;
        }else{
            return  hkStockIndexs.contains(itemCode);

        }
    }

    /*
       保留整数位
 */
    public static String roundINT(float f) {
        // Formats with no decimals; any exception leaves the empty string as the result.
        String style;
        String result = "";
        try {
            style = "0";
            DecimalFormat df = new DecimalFormat(style);
            result = df.format(f);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
       只保留4位小数,会四舍五入
 */
    public static String round4INT(float f) {
        String style;
        String result = "";
        try {
            style = "0.0000";
            DecimalFormat df = new DecimalFormat(style);
            result = df.format(f);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * val must be non-null and numeric, because equals runs before the empty check and new
     * BigDecimal throws on other text. The fractional part is cut off, and the digit count,
     * ignoring a minus sign, picks the unit. Nine or more digits divide by 100000000, five to
     * eight divide by 10000, and fewer are shown as is. For example, 56789 gives 5.68 plus the
     * unit string, and -1234 stays -1234.
     */
    public static String formatBigNum(String val, boolean bWithUnit,String stockCode,Context ctx) {
        if(val.equals("--")){
            return "--";
        }
        if(TextUtils.isEmpty(val) || val.equals("0")){
            return "--";
        }
        BigDecimal bign = new BigDecimal(""+val);
        String smallval = bign.toPlainString();

        int index = smallval.indexOf('.');
        if(index > 0){
            smallval = smallval.substring(0, index);
        }

        int len = smallval.length();
        if(smallval.startsWith("-")){
            len -= 1;
        }
        String result = null;
        if (len >= 9) {
            bign = new BigDecimal(smallval);
            // DECIMAL32 keeps seven significant digits before the three-place rounding; for
            // example, 250000000 becomes 2.5 and is shown as 2.50.
            float fval = bign.divide(new BigDecimal(100000000), MathContext.DECIMAL32).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();

            DecimalFormat df = new DecimalFormat();
            df.applyPattern("0.00");
            if (bWithUnit) {
                // With units, mainland codes get the shou strings and all other codes the gu
                // strings.
                if ((ReportBase.isChinaMarket(stockCode))) {
                    result = df.format(fval)+ ctx.getResources().getString(R.string.base_bilion_shou);
                }
                else  {
                    result = df.format(fval)+ ctx.getResources().getString(R.string.base_bilion_gu);
                }

            } else  {
                result = df.format(fval)+ ctx.getResources().getString(R.string.base_bilion);
            }
            } else if (len >= 5) {
            bign = new BigDecimal(smallval);
            float fval = bign.divide(new BigDecimal(10000), MathContext.DECIMAL32).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            DecimalFormat df = new DecimalFormat();
            df.applyPattern("0.00");
            if (bWithUnit) {
            if ((ReportBase.isChinaMarket(stockCode))) {
                result = df.format(fval)+ ctx.getResources().getString(R.string.base_milion_shou);
            }
            else {
                result = df.format(fval)+ ctx.getResources().getString(R.string.base_milion_gu);
            }

        } else  {
                result = df.format(fval)+ ctx.getResources().getString(R.string.base_milion);
            }

        } else {
            if (bWithUnit) {
                if ((ReportBase.isChinaMarket(stockCode))) {
                    result = smallval +ctx.getResources().getString(R.string.base_shou);
                }
                else  {
                    result = smallval+ ctx.getResources().getString(R.string.trade_gu);
                }
            }
            else{
                result = smallval;
            }
        }

        return result;
    }

    /**
     * Same as formatBigNum except that the five-to-eight-digit band is shown with no decimals:
     * 56789 rounds to 5.68 and then shows as 6.
     */
    public static String warrantCbbcFormatBigNum(String val, boolean bWithUnit,String stockCode,Context ctx) {
        if(val.equals("--")){
            return "--";
        }
        if(TextUtils.isEmpty(val) || val.equals("0")){
            return "--";
        }
        BigDecimal bign = new BigDecimal(""+val);
        String smallval = bign.toPlainString();

        int index = smallval.indexOf('.');
        if(index > 0){
            smallval = smallval.substring(0, index);
        }

        int len = smallval.length();
        if(smallval.startsWith("-")){
            len -= 1;
        }
        String result = null;
        if (len >= 9) {
            bign = new BigDecimal(smallval);
            float fval = bign.divide(new BigDecimal(100000000), MathContext.DECIMAL32).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();

            DecimalFormat df = new DecimalFormat();
            df.applyPattern("0.00");
            if (bWithUnit) {
                if ((ReportBase.isChinaMarket(stockCode))) {
                    result = df.format(fval)+ ctx.getResources().getString(R.string.base_bilion_shou);
                }
                else  {
                    result = df.format(fval)+ ctx.getResources().getString(R.string.base_bilion_gu);
                }

            } else  {
                result = df.format(fval)+ ctx.getResources().getString(R.string.base_bilion);
            }
        } else if (len >= 5) {
            bign = new BigDecimal(smallval);
            float fval = bign.divide(new BigDecimal(10000), MathContext.DECIMAL32).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            DecimalFormat df = new DecimalFormat();
            df.applyPattern("#0");
            if (bWithUnit) {
                if ((ReportBase.isChinaMarket(stockCode))) {
                    result = df.format(fval)+ ctx.getResources().getString(R.string.base_milion_shou);
                }
                else {
                    result = df.format(fval)+ ctx.getResources().getString(R.string.base_milion_gu);
                }

            } else  {
                result = df.format(fval)+ ctx.getResources().getString(R.string.base_milion);
            }

        } else {
            if (bWithUnit) {
                if ((ReportBase.isChinaMarket(stockCode))) {
                    result = smallval +ctx.getResources().getString(R.string.base_shou);
                }
                else  {
                    result = smallval+ ctx.getResources().getString(R.string.trade_gu);
                }
            }
            else{
                result = smallval;
            }
        }

        return result;
    }

}
