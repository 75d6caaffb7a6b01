/*
 * Turns amount strings and numbers into display text: comma-grouped decimal, integer and percent
 * strings through DecimalFormat, text spans that size the integer part and the fraction part of an
 * amount differently, and a written Chinese capital-numeral money form. getFundsNormalStyle picks
 * one of three style pairs by the length of the comma-formatted amount, and each pair goes through
 * formatFundsWithCustomStyle, which splits the text at its first dot. formatFundsToCHN cuts the
 * integer part into groups of four digits, passes each group to Part2CN, and carries zero-group
 * state from one group to the next. All members are static and hold no mutable state.
 */
package com.ixnelia.soc.comm.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.ixnelia.soc.R;

import java.text.DecimalFormat;

public class TextStyledHelper
{
    // 正則表達 --> 判斷字串是否是數字
    public static final String number_regex = "^(-?\\d+)(\\.\\d+)?$";
    /**
     * Indexed by digit value 0 to 9, so CN_Digits[5] is the capital numeral for five;
     * formatFundsToCHN and Part2CN both read it.
     */
    private static final String[] CN_Digits = new String[] {"零", "壹", "貳", "叁", "肆", "伍", "陆", "柒",  "捌", "玖"};
    
    /**
     * 根據字符串的長度轉換樣式
     * 
     * @param context 為了加載style
     * @param fundsString 原始字串 (實際數字)
     * @return 轉換後樣式的SpannableString
     */
    public static SpannableString getFundsNormalStyle(Context context, String fundsString)
    {
        SpannableString funds;
        // Thresholds are measured on the two-decimal comma text: "123,456,789.00" has 14
        // characters and takes the middle style, text longer than 16 takes the smallest, and
        // anything else takes the largest. A non-numeric input is measured and shown unchanged.
        if (fundsString != null && formatFundsWithComma(fundsString).length() > 16)
        {
            funds = TextStyledHelper.format_18007_08006_Style(context, formatFundsWithComma(fundsString));
        }
        else if (fundsString != null && formatFundsWithComma(fundsString).length() > 11)
        {
            funds = TextStyledHelper.format_24007_14006_Style(context, formatFundsWithComma(fundsString));
        }
        else
        {
            // Null is shown as "0.00".
            funds = TextStyledHelper.format_32007_22006_Style(context, formatFundsWithComma(fundsString == null ? "0.0" : fundsString));
        }
        
        return funds;
    }
    
    /**
     * 根據字符串的長度轉換樣式
     * 
     * @param context 為了加載style
     * @param fundsString 原始字串 (實際數字)
     * @param decimalPlace 小數點位數
     * @return 轉換後樣式的SpannableString
     */
    public static SpannableString getFundsNormalStyle(Context context, String fundsString, int decimalPlace)
    {
        SpannableString funds;
        // Length is judged on the two-decimal form while the shown text uses decimalPlace, so the
        // chosen size follows the two-decimal length rather than the displayed one.
        if (fundsString != null && formatFundsWithComma(fundsString).length() > 16)
        {
            funds = TextStyledHelper.format_18007_08006_Style(context, formatFundsWithComma(fundsString, decimalPlace));
        }
        else if (fundsString != null && formatFundsWithComma(fundsString).length() > 11)
        {
            funds = TextStyledHelper.format_24007_14006_Style(context, formatFundsWithComma(fundsString, decimalPlace));
        }
        else
        {
            // Null reaches here, and the two-argument string formatter turns it into zero.
            funds = TextStyledHelper.format_32007_22006_Style(context, formatFundsWithComma(fundsString, decimalPlace));
        }
        
        return funds;
    }
    
    /**
     * 自定義的幾種style
     * 
     * @param str 要轉換的串
     * @param firstStyle 前面一部分style
     * @param secondStyle 後面一部分style
     * @return 轉換後樣式的SpannableString
     */
    public static SpannableString formatFundsWithCustomStyle(Context context, String str, int firstStyle, int secondStyle)
    {
        // The trailing space makes str.length() - 1 equal the original end, so neither span covers
        // the added space. Example: "1,234.56" becomes "1,234.56 ", the dot is at 5, firstStyle
        // covers "1,234" and secondStyle covers ".56".
        str += " ";
        SpannableString styled = new SpannableString(str);
        
        int i = str.indexOf(".");
        // 沒有小數點了 串的末尾就不要空格了
        if (i < 0)
        {
            // Without a dot, the whole original text gets firstStyle.
            i = str.length() - 1;
            styled.setSpan(new TextAppearanceSpan(context, firstStyle), 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return styled;
        }
        styled.setSpan(new TextAppearanceSpan(context, firstStyle), 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styled.setSpan(new TextAppearanceSpan(context, secondStyle), i, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return styled;
    }
    
    /**
     * 【32007 : 22006】 最大字體樣式
     * 
     * @param str 要轉換的串
     * @return 轉換後樣式的SpannableString
     */
    public static SpannableString format_32007_22006_Style(Context context, String str)
    {
        return formatFundsWithCustomStyle(context, str, R.style.trade_320007_text_style,
            R.style.trade_220006_text_style);
    }
    
    /**
     * 【24007 : 14006】 樣式
     * 
     * @param str 要轉換的串
     * @return 轉換後樣式的SpannableString
     */
    public static SpannableString format_24007_14006_Style(Context context, String str)
    {
        return formatFundsWithCustomStyle(context, str, R.style.trade_240007_text_style,
            R.style.trade_140006_text_style);
    }
    
    /**
     * 【18007 : 08006】 樣式
     * 
     * @param str 要轉換的串
     * @return 轉換後樣式的SpannableString
     */
    public static SpannableString format_18007_08006_Style(Context context, String str)
    {
        return formatFundsWithCustomStyle(context, str, R.style.trade_180007_text_style,
            R.style.trade_080006_text_style);
    }
    
    /**
     * 格式化输出二进制浮点数（默认保留小数后2位），支持千分位格式化输出 format:### ###.## # ### ##0.00#
     * 
     * @param dFunds 要格式化输出的二进制浮点数
     * @return 返回千分位格式化输出的二进制浮点数字符串
     */
    public static String formatFundsWithComma(double dFunds)
    {
        // Always two fraction digits and a group separator every three integer digits, with
        // DecimalFormat's default HALF_EVEN rounding and default-locale symbols: 1234.5 gives
        // "1,234.50".
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        return decimalFormat.format(dFunds);
    }
    
    /**
     * 格式化输出二进制浮点数字符串（默认保留小数后2位），支持千分位格式化输出 format:### ###.## # ### ##0.00#
     * 
     * @param sFunds 要格式化输出的二进制浮点数字符串
     * @return 返回千分位格式化输出的二进制浮点数字符串
     */
    public static String formatFundsWithComma(String sFunds)
    {
        try
        {
            // A non-numeric string throws NumberFormatException and null throws
            // NullPointerException; both are caught and the input comes back unchanged, so null
            // returns null.
            double dFunds = Double.valueOf(sFunds);
            return formatFundsWithComma(dFunds);
        }
        catch (Exception e)
        {
            return sFunds;
        }
        
    }
    
    /**
     * 格式化输出二进制浮点数（按指定保留小数位数），支持千分位格式化输出 format:### ###.## # ### ##0.00#
     * 
     * @param dFunds 要格式化输出的二进制浮点数
     * @param iDecimal 指定保留几位小数（大于等于0，为0默认保留小数后2位）
     * @return 返回千分位格式化输出的二进制浮点数字符串
     */
    public static String formatFundsWithComma(double dFunds, int iDecimal)
    {
        String sPatten = "###,##0.";
        // A positive iDecimal allows iDecimal to iDecimal + 1 fraction digits: 3 builds
        // "###,##0.000#", so 1234.56789 becomes "1,234.5679". Zero or a negative value allows two
        // to three.
        if (iDecimal > 0)
        {
            for (int i = 0; i < iDecimal; i++)
            {
                sPatten += "0";
            }
            sPatten += "#";
        }
        else
        {
            sPatten = "###,##0.00#";
        }
        DecimalFormat decimalFormat = new DecimalFormat(sPatten);
        return decimalFormat.format(dFunds);
    }
    
    /**
     * 格式化输出二进制浮点数字符串（按指定保留小数位数），支持千分位格式化输出 format:### ###.## # ### ##0.00#
     * 
     * @param sFunds 要格式化输出的二进制浮点数字符串
     * @param iDecimal 指定保留几位小数（大于等于0，为0默认保留小数后2位）
     * @return 返回千分位格式化输出的二进制浮点数字符串
     */
    public static String formatFundsWithComma(String sFunds, int iDecimal)
    {
        // Unlike the one-argument string overload, null is treated as zero here and gives "0.00".
        if (sFunds == null)
        {
            sFunds = "0.0";
        }
        try
        {
            double dFunds = Double.valueOf(sFunds);
            return formatFundsWithComma(dFunds, iDecimal);
        }
        catch (Exception e)
        {
            return sFunds;
        }
    }
    
    /**
     * 格式化输出整形数，支持千分位格式化输出 format:### ###
     * 
     * @param iInteger 要格式化输出的整形数
     * @return 返回千分位格式化输出的整形数字符串
     */
    public static String formatIntegerWithComma(int iInteger)
    {
        // Zero returns "0" directly; other values, negatives included, are grouped, so 1234567
        // gives "1,234,567".
        if (iInteger == 0)
        {
            return String.valueOf(iInteger);
        }
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        return decimalFormat.format(iInteger);
    }
    
    /**
     * 格式化输出整形数字符串，支持千分位格式化输出 format:### ###
     * 
     * @param sInteger 要格式化输出的整形数字符串
     * @return 返回千分位格式化输出的整形数字符串
     */
    public static String formatIntegerWithComma(String sInteger)
    {
        try
        {
            // Input that is not a plain int, such as "12.5", a value outside the int range or
            // null, falls to the catch and is returned unchanged.
            int iInteger = Integer.valueOf(sInteger);
            return formatIntegerWithComma(iInteger);
        }
        catch (Exception e)
        {
            return sInteger;
        }
    }
    
    /**
     * 格式化输出二进制浮点数百分比，支持千分位格式化输出 format:##0.00%
     * 
     * @param dFunds 要格式化输出的二进制浮点数（0.00形式）
     * @return 返回相应百分比（00.00%）
     */
    public static String formatFundsWithPercent(double dFunds)
    {
        // Zero, negative zero included, comes back through String.valueOf as "0.0" or "-0.0"
        // instead of as a percent.
        if (dFunds == 0)
        {
            return String.valueOf(dFunds);
        }
        // The % suffix makes DecimalFormat multiply by 100: 0.1234 gives "12.34%".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00%");
        return decimalFormat.format(dFunds);
    }
    
    /**
     * 格式化展示數據為中文格式 整數部分最多16位
     * 
     * @param sFunds
     *            格式化展示金额
     */
    public static String formatFundsToCHN(String sFunds)
    {
        String sReturn;// 返回值
        // 去除小数点之前多余的0
        sFunds = sFunds.replaceFirst("^0+", "");
        sFunds = sFunds.replaceAll(",", "");
        
        int indexPunction = sFunds.indexOf('.');
        
        String sIntegral = "";
        String sDecimal = "";
        
        if (indexPunction == -1) // 沒有小數點
        {
            sIntegral = sFunds;
            sDecimal = "00";
        }
        else
        {
            sIntegral = sFunds.substring(0, indexPunction);// 整数
            sDecimal = sFunds.substring(indexPunction + 1, sFunds.length());// 小數
            
            // Appending "00" guarantees at least two decimal characters, and only the first two
            // are read, so "1.5" reads as 5 jiao 0 fen and "1.239" as 2 jiao 3 fen, truncated
            // rather than rounded.
            sDecimal = sDecimal + ("00").substring(0, 2);
        }
        
        // 分区
        String aUnit[] = {"", "万", "亿", "万"};// 1万=10000;1亿=10000万;1万亿 =10000亿
        String sRest = ""; // 区段剩余
        String sResult = ""; // 每个区段被转换后得到的结果
        boolean bFlag = false;
        int iDigitCount = sIntegral.length(); // 长度
        int iUnitRuleInt = 4; // 区段节选长度
        // Group count rounds up and the first group takes the leftover digits: 10 digits give 3
        // groups with a first group of 2.
        int iUnitCount = iDigitCount / iUnitRuleInt;
        if (iDigitCount % iUnitRuleInt > 0)
        {
            iUnitCount++; // 区段数
        }
        
        int iRemainder = iDigitCount - (iUnitCount - 1) * iUnitRuleInt; // 首区长度
        // A fifth group would index past the four entries of aUnit, so integer parts over 16
        // digits return this text.
        if (sIntegral.length() > 16)
        {
            // 整數部分超過16位則不處理
            return "值过大";
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < iUnitCount; i++)
        {
            sRest = sIntegral.substring(0, iRemainder);
            sIntegral = sIntegral.substring(iRemainder);
            // bAppend is true only after the first group and when the previous group was not all
            // zero, letting Part2CN prefix 零 to a short group; after an all-zero group the 零 comes
            // from bFlag instead, so it is written once.
            sResult = Part2CN(sRest, !(i == 0) && !"零".equals(sResult));
            
            // Example 100000005: groups 1, 0000 and 0005 give 壹亿, set bFlag, then write 零 and 伍,
            // ending as 壹亿零伍元整.
            if (bFlag && !"零".equals(sResult))
            {
                buf.append("零");
                bFlag = false;
            }
            
            if ("零".equals(sResult))
            {
                bFlag = true;
            }
            if (!"零".equals(sResult))
            {
                buf.append(sResult);
                buf.append(aUnit[iUnitCount - i - 1]);
            }
            else if (iUnitCount == 4 && i == 1)
            {
                buf.append(aUnit[2]);
            }
            // Every group after the first is exactly four digits.
            iRemainder = iUnitRuleInt;
        }
        if (!buf.toString().equals(""))
        {
            buf.append("元");
        }
        int iJiaoVale = Integer.parseInt(sDecimal.substring(0, 1));
        int iFenVale = Integer.parseInt(sDecimal.substring(1, 2));
        
        // No jiao and no fen gives 整, with 零元 first if the integer part produced nothing;
        // otherwise 角 and 分 are both written, so "1.50" gives 壹元伍角零分.
        if (iJiaoVale + iFenVale == 0)
        {
            if (buf.length() == 0)
            {
                buf.append("零元");
            }
            buf.append("整");
        }
        else
        {
            buf.append(CN_Digits[iJiaoVale]);
            buf.append("角");
            buf.append(CN_Digits[iFenVale]);
            buf.append("分");
        }
        
        sReturn = buf.toString();
        
        return sReturn;
    }
    
    /**
     * 最小處理數字單元(千位)轉换为大写人民币
     */
    private static String Part2CN(String sPart, boolean bAppend)
    {
        // Stripping leading zeros lets each digit's unit follow from its position in the shortened
        // group; an all-zero group returns "零", which the caller treats as an empty group.
        sPart = sPart.replaceFirst("^0+", "");
        
        // 格式化之後, 人民幣大小
        String CN_Money = "";
        int iNumData = 0; // 數字
        int iDigitCount = 0; // 長度
        
        iDigitCount = sPart.length();
        if (iDigitCount == 0)
        {
            return "零";
        }
        StringBuffer buf = new StringBuffer();
        String aUnit[] = {"", "拾", "佰", "仟"}; // 單元
        
        // 處理
        for (int i = 0; i < iDigitCount; i++)
        {
            iNumData = Integer.parseInt(sPart.substring(i, i + 1));
            if (iNumData != 0)
            {// 如果數字不為0這一位則取出數字, 根據不同的位數, 將單位取出
                buf.append(CN_Digits[iNumData]);
                // The unit index counts from the right: in "1234" the 1 gets 仟 and the 4 gets
                // none.
                buf.append(aUnit[iDigitCount - 1 - i]);
            }
            else if (i != iDigitCount - 1)
            {
                // A zero writes 零 only when the next digit is nonzero, so zero runs collapse and
                // trailing zeros vanish: "1001" gives 壹仟零壹 and "1010" gives 壹仟零壹拾.
                iNumData = Integer.parseInt(sPart.substring(i + 1, i + 2));
                if (iNumData != 0)
                {
                    buf.append("零");
                }
            }
        }
        
        // A group shorter than four digits after stripping had leading zeros, so in 10005 the
        // group "0005" becomes 零伍 and the result is 壹万零伍元整.
        if (bAppend && iDigitCount != 4)
        {
            buf.insert(0, "零");
        }
        CN_Money = buf.toString();
        
        return CN_Money;
    }
}
