/*
 * Formats money amounts with grouping commas and percent signs, turns an amount string into
 * Chinese uppercase currency text, and builds styled SpannableStrings for trade values.
 * formatFundsToCHN splits the integer part into four-digit segments, passes each one to Part2CN,
 * then joins them with their unit and single zero markers. The trade methods get a colour tag from
 * getColorTag, which combines the value's sign with a stored red-up or green-up preference. They
 * then format the amount with formatFundsWithComma and pass it to formatFundsWithCustomStyle with
 * a style pair chosen by tag and text length. Localised words come from the LanguageTransferUtils
 * singleton; CN_Digits reads them once when the class is loaded.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.evdevan.comm.R;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TextStyledHelper {

    public final static String number_regex = "^(-?\\d+)(\\.\\d+)?$";

    /**
     * Indexed by digit value 0 to 9; the array is filled during class initialisation, so it keeps
     * the strings the singleton held at that moment.
     */
    private static final String[] CN_Digits = {
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER1,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER2,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER3,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER4,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER5,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER6,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER7,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER8,
            LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER9
    };

    /**
     * 1.输出以千分位显示的金额，小数保留2至3位.<br>
     * 例如：<br>
     * formatFundsWithComma(1234567.6789)的结果为1,234,567.679
     *
     * @param money
     * @return String
     */
    public static String formatFundsWithComma(double money) {
        // The pattern shows two to three decimals with half-even rounding, e.g. 1234567.6789 gives
        // "1,234,567.679" and 5 gives "5.00".
        DecimalFormat formater = new DecimalFormat("###,##0.00#");

        return formater.format(money);
    }

    /**
     * 2.输出以千分位显示的金额，小数保留2至3位.<br>
     * <font color="#FF0000">
     * 如果传入的参数不是数字，则会原样把传入的参数输出<br>
     * 例如：<br>
     * formatFundsWithComma("1234567.6789")的结果为1,234,567.679<br>
     * formatFundsWithComma("text")的结果为text
     * </font>
     *
     * @param text
     * @return String
     */
    public static String formatFundsWithComma(String text) {
        try {
            // Text that Double.parseDouble rejects, including null or text that already has
            // commas, is returned unchanged.
            return formatFundsWithComma(Double.parseDouble(text));
        } catch (Exception ex) {
            return text;
        }
    }

    /**
     * 3.输出以千位显示的整数<br>
     * 例如：<br>
     * formatIntegerWithComma(1000000)的结果为1,000,000
     *
     * @param amount amount为0时,返回String.valueOf(amount)
     * @return String
     */
    public static String formatIntegerWithComma(int amount) {
        if (amount == 0) return String.valueOf(amount);
        else {
            DecimalFormat formater = new DecimalFormat("###,###");

            return formater.format(amount);
        }
    }

    /**
     * 4.输出以千位显示的整数<br>
     * <font color="#FF0000">
     * 如果传入的参数不是数字，则会原样把传入的参数输出<br>
     * 例如：<br>
     * formatIntegerWithComma("1000000")的结果为1,000,000<br>
     * formatIntegerWithComma("text")的结果为text
     * </font>
     *
     * @param text
     * @return String
     */
    public static String formatIntegerWithComma(String text) {
        try {
            return formatIntegerWithComma(Integer.parseInt(text));
        } catch (Exception ex) {
            return text;
        }
    }

    /**
     * 5.输出百分比显示,保留两位小数<br>
     * 例如<br>
     * formatFundsWithPercent(0.125)的结果为12.50%
     *
     * @param value
     * @return String
     */
    public static String formatFundsWithPercent(double value) {
        // A zero value returns String.valueOf(0.0), which is "0.0" with no percent sign; other
        // values are multiplied by 100, e.g. 0.125 gives "12.50%".
        if (value == 0) return String.valueOf(value);
        else {
            DecimalFormat numFormat = new DecimalFormat("##0.00%");

            return numFormat.format(value);
        }
    }

    /**
     * 6.把输入的金额转换为人民币大写<br>
     * 输入参数moneyStr的整数部分最多16位<br>
     * 如：<br>
     * formatFundsToCHN("178520000.075")的结果为壹亿柒仟捌佰伍拾贰万元零角柒分
     *
     * @return String
     */
    public static String formatFundsToCHN(String moneyStr) {
        // A null input throws here; an all-zero input such as "0" becomes empty, skips the segment
        // loop, and ends up as the zero digit plus BASE_YUAN and "整".
        moneyStr = moneyStr.replaceFirst("^0+", "");// 去掉开头的零,因为0在前面的并不标准
        moneyStr = moneyStr.replaceAll(",", "");// 去掉字符串中的逗号
        String integerStr;// 整数部分数字
        String decimalStr;// 小数部分数字

        // 初始化:分离整数部分和小数部分
        int dotPoint = moneyStr.indexOf('.');
        if (dotPoint == -1) {// 没有小数点，则默认为无小数
            integerStr = moneyStr;
            decimalStr = "00";
        } else {
            integerStr = moneyStr.substring(0, dotPoint);
            // Appending "00" pads short fractions before the first two decimals are kept, e.g.
            // ".5" gives "50" and ".075" gives "07"; later digits are dropped without rounding.
            decimalStr = moneyStr.substring(dotPoint + 1, moneyStr.length()) + "00";
            decimalStr = decimalStr.substring(0, 2);// 取小数点后两位的值，两位以后的全部抛弃
        }

        int i = integerStr.length();
        // More than 16 integer digits returns the fixed "值过大" text instead of a conversion.
        if (i > 16) return "值过大";
        // 初始化:实际的数字值，对应的中文位
        StringBuffer fraction = new StringBuffer();
        // Unit per segment, counted from the lowest: index 0 is empty, 1 and 3 use BASE_MILION,
        // and 2 uses BASE_BILION.
        String[] digit = {"",
                LanguageTransferUtils.getInstance().BASE_MILION,
                LanguageTransferUtils.getInstance().BASE_BILION,
                LanguageTransferUtils.getInstance()
                        .BASE_MILION
        };

        // 每隔4位截断进行转换，最后合并其中的0标识
        String part = null;
        boolean beforePartIsZero = false;
        // For "178520000", i is 9, so j = 2 + 1 = 3 segments, j1 = 2 and k = 9 - 8 = 1, giving
        // segments "1", "7852" and "0000" with units digit[2], digit[1] and digit[0].
        int j = i / 4 + (i % 4 == 0 ? 0 : 1);// 可以截断的段数，每4位一截段，那么多余一截的就算一个段，以此为循环次数
        int j1 = j - 1;
        int k = i - j1 * 4;// k表示第一次截取的字符长度

        for (int n = 0; n < j; n++) {
            String digits = integerStr.substring(0, k);
            integerStr = integerStr.substring(k);
            // 上一段转换结果不为零时，本段需要前置零
            part = Part2CN(digits, n == 0 ? false : !LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0.equals(part));
            if (beforePartIsZero && !LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0.equals(part)) {
                fraction.append(LanguageTransferUtils
                        .getInstance()
                        .BASE_BIG_STRING_NUMBER0);
                beforePartIsZero = false;
            }
            if (LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0.equals(part)) beforePartIsZero = true;
            // Zero segments add neither digits nor a unit, so in the example the "0000" segment
            // adds nothing before BASE_YUAN.
            if (!LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0.equals(part)) fraction.append(part).append(digit[j1 - n]);
            // With four segments, the second one carries the digit[2] unit; when that segment is
            // all zeros its unit would otherwise be lost, so the unit is appended on its own.
            if (j1 == 3 && n == 1 && LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0.equals(part)) fraction.append(digit[2]);
            k = 4;
        }

        if (!fraction.toString().equals("")) fraction.append(LanguageTransferUtils.getInstance().BASE_YUAN);

        // 处理小数位
        int ten = Integer.parseInt(decimalStr.substring(0, 1));
        int bit = Integer.parseInt(decimalStr.substring(1, 2));
        if (fraction.length() == 0 && ten + bit == 0) fraction.append(CN_Digits[0]).append(LanguageTransferUtils.getInstance().BASE_YUAN);
        if (ten + bit == 0) fraction.append("整"); else {
            fraction.append(CN_Digits[ten]).append("角");
            fraction.append(CN_Digits[bit]).append("分");
        }

        return fraction.toString();
    }

    /**
     * 整数部分转换为中文字符（0 - 9999之间）
     *
     * @param src       源字符串
     * @param havPrefix 有前置的零，返回值以零字符打头
     * @return 转换后的汉字，全为零时返回零字符
     */
    private static String Part2CN(String src, boolean havPrefix) {
        // 去掉开头的零
        src = src.replaceFirst("^0+", "");

        // Leading zeros are already stripped, so an all-zero segment has length 0 and returns the
        // zero string, which callers test for.
        int src_len = src.length();
        if (src_len == 0) return LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0;

        StringBuffer sb = new StringBuffer();
        String[] unit = {"", "拾", "佰", "仟"};
        int end = 0, part_digit = 0;

        // Each non-zero digit gets its unit by position, from 仟 down to none; a zero is written
        // only when the next digit is non-zero, so "1005" gives one, 仟, zero, five.
        for (int i = 0; i < src_len; i = i + 1) {
            end = i + 1;
            part_digit = Integer.parseInt(src.substring(i, end));

            if (part_digit != 0) {
                sb.append(CN_Digits[part_digit]).append(unit[src_len - 1 - i]);
            } else {
                if (i != src_len - 1 && Integer.parseInt(src.substring(end, end + 1)) != 0) sb.append(LanguageTransferUtils
                        .getInstance()
                        .BASE_BIG_STRING_NUMBER0);
            }
        }

        // The prefix zero goes only on segments that had leading zeros, e.g. "0305" becomes "305"
        // of length 3 and gets a zero in front.
        if (havPrefix && src_len != 4) sb.insert(0, LanguageTransferUtils.getInstance().BASE_BIG_STRING_NUMBER0);

        return sb.toString();
    }

    /**
     * 7.格式化资金显示，自定义整数、小数部分文本样式<br>
     * 例如:显示19,973.01这个金额时，整数部分“19,973”为一种样式，而后面的“.01”为另外一种样式
     *
     * @param integerPartStyle  整数部分样式资源ID
     * @param decimalPointStyle 小数部分样式资源ID（包括“.”）
     * @return 末尾追加一个空格并设置好样式的SpannableString
     */
    public static SpannableString formatFundsWithCustomStyle(Context context, String text, int integerPartStyle, int decimalPointStyle) {
        // A trailing space is added, and every span ends at length - 1 so it never covers it; for
        // "19,973.01" the integer style covers 0 to 6 and the decimal style covers ".01".
        text += " ";
        SpannableString string = new SpannableString(text);

        int index = text.indexOf(".");
        if (index < 0) {
            int length = text.length();
            string.setSpan(new TextAppearanceSpan(context, integerPartStyle), 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return string;
        }
        // 整数部分样式
        string.setSpan(new TextAppearanceSpan(context, integerPartStyle), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 小数部分样式
        string.setSpan(new TextAppearanceSpan(context, decimalPointStyle), index, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /* ********************************** 交易sdk方法 ********************************** */

    /* 红涨绿跌的tag */
    public static final int GREEN_TAG = 1;
    /**
     * Tags returned by getColorTag; getTradeZDColor maps them to colour resources, and the
     * setTrade methods map them to style pairs.
     */
    public static final int RED_TAG = 2;
    public static final int GRAY_TAG = 3;

    /* 获得颜色 */
    public static int getTradeZDColor(Context mContext, String trxData) {
        int colorTag = getColorTag(mContext, trxData);
        // Stays 0 only if the tag matches no case; getColorTag returns one of the three tags
        // whenever it returns.
        int color = 0;
        switch (colorTag) {
            case GREEN_TAG:
                color = mContext.getResources().getColor(R.color.jyb_base_color_green);// 绿色

                break;
            case RED_TAG:
                color = mContext.getResources().getColor(R.color.jyb_base_color_red);// 红色
                break;
            case GRAY_TAG:
                color = mContext.getResources().getColor(R.color.jyb_base_color_999);// 字体颜色#999999
                break;
        }
        return color;
    }

    /**
     * 通过传入值跟0比较去获得颜色tag，并根据用户设置的红涨绿跌或绿涨红跌决定红绿
     *
     * @param mcontext
     * @param trxData:小于0，大于0，等于0
     * @return GREEN_TAG或RED_TAG(由正负及用户设置决定)，等于0时为GRAY_TAG
     */
    public static int getColorTag(Context mcontext, String trxData) {
        // Empty input counts as zero and yields GRAY_TAG; the text must be plain numeric, because
        // BigDecimal rejects grouping commas and other non-numeric text with
        // NumberFormatException.
        if (TextUtils.isEmpty(trxData)) trxData = "0";
        BigDecimal colorBigDecimal = new BigDecimal(trxData);
        int rZero = colorBigDecimal.compareTo(BigDecimal.ZERO);
        // The "hzldfg" preference defaults to 0, in which case positive is red and negative is
        // green; any other stored value swaps the two colours.
        int type = JPreferences.getInstance(mcontext).getInt("hzldfg", 0);// 获取用户设置红涨绿跌 or
        // 绿涨红跌。0为默认红涨绿跌

        if (rZero < 0) {// 小于0
            if (type == 0) {// 默认红涨绿跌
                return GREEN_TAG;
            } else {
                return RED_TAG;
            }
        } else if (rZero > 0) {// 大于0
            if (type == 0) {// 默认红涨绿跌
                return RED_TAG;
            } else {
                return GREEN_TAG;

            }
        } else {
            return GRAY_TAG;

        }
    }

    public static SpannableString setTradeMarketValueZDColor(Context mContext, String newValueD, String colorSource) {

        SpannableString resultString = null;
        // The colour comes from colorSource, while the displayed number comes from newValueD, so
        // the two values may differ.
        int color = getColorTag(mContext, colorSource);
        if (TextUtils.isEmpty(newValueD)) {
            newValueD = "0";
        }
        String trxDataString = formatFundsWithComma(newValueD);
        switch (color) {
            case GREEN_TAG:
                // The formatted length picks the style pair; for example "1,234,567.00" has 12
                // characters and uses the first pair, while "12,345.00" uses the second.
                if (trxDataString.length() > 10) {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_240017_text_style,
                            R.style.trade_200017_text_style);
                } else {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_280017_text_style,
                            R.style.trade_220017_text_style);
                }

                break;
            case RED_TAG:
                if (trxDataString.length() > 10) {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_240015_text_style,
                            R.style.trade_200015_text_style);
                } else {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_280015_text_style,
                            R.style.trade_220015_text_style);
                }
                break;
            case GRAY_TAG:
                if (trxDataString.length() > 10) {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_240006_text_style,
                            R.style.trade_200006_text_style);
                } else {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_280006_text_style,
                            R.style.trade_220006_text_style);
                }
                break;
        }
        return resultString;
    }

    /**
     * 持仓中盈亏金额的显示，根据盈亏金额的正负设置对应的颜色样式
     *
     * @param mContext
     * @param newValueD 盈亏金额
     * @return
     */
    public static SpannableString setTradeProfitZDColor(Context mContext, String newValueD) {

        SpannableString resultString = null;
        // The sign of the amount itself decides the colour; getColorTag handles empty text on its
        // own, so calling it before the empty check is fine.
        int color = getColorTag(mContext, newValueD);
        if (TextUtils.isEmpty(newValueD)) {// 如果没有数据，那么就给个0
            newValueD = "0";
        }
        String trxDataString = TextStyledHelper.formatFundsWithComma(newValueD);

        switch (color) {
            case GREEN_TAG:
                // Re-formatting comma-free text gives the same digits, and text with commas fails
                // to parse and is returned unchanged, so a matches trxDataString.
                String a = formatFundsWithComma(trxDataString);
                if (a.length() > 10) {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            a, R.style.trade_220017_text_style,
                            R.style.trade_220017_text_style);
                } else {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            a, R.style.trade_220017_text_style,
                            R.style.trade_220017_text_style);
                }

                break;
            case RED_TAG:
                String b = formatFundsWithComma(trxDataString);

                if (b.length() > 10) {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            b, R.style.trade_220015_text_style,
                            R.style.trade_220015_text_style);
                } else {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            b, R.style.trade_220015_text_style,
                            R.style.trade_220015_text_style);
                }
                break;
            case GRAY_TAG:
                if (trxDataString.length() > 10) {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_280006_text_style,
                            R.style.trade_220006_text_style);
                } else {
                    resultString = TextStyledHelper.formatFundsWithCustomStyle(mContext,
                            trxDataString, R.style.trade_280006_text_style,
                            R.style.trade_220006_text_style);
                }
                break;
        }
        return resultString;
    }

}
