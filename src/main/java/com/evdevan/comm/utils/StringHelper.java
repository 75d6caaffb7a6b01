/*
 * Static helpers for number text, phone-number checks, HTML colour fragments, text highlighting,
 * font sizing and URL rewriting. Arithmetic helpers parse strings into BigDecimal and turn parse
 * failures into a fixed fallback string instead of throwing. Safe-parse helpers return a
 * caller-supplied default instead. View helpers act directly on the TextView or EditText passed
 * in. No state is kept between calls, so methods can be called in any order.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdevan.comm.R;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.language.LanguageTransferUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
    /**
     * Accepts an optional minus, one or more digits and an optional dot-plus-digits fraction:
     * "-12.5" and "7" match, while "12." and ".5" do not.
     */
    public final static String number_regex = "^(-?\\d+)(\\.\\d+)?$";

    /**
     * 格式化double值
     *
     * @param old       要格式化得double值
     * @param precision 精度
     * @return String
     */
    public static String decimalFormat(double old, int precision) {
        // A zero input skips DecimalFormat and returns "0" when precision is 0, and "0.0" for any
        // other precision, so zero never gets the full number of decimals.
        if (old != 0) {
            StringBuffer sb = new StringBuffer("0");
            for (int i = 0; i < precision; i++) {
                if (i == 0) {
                    sb.append(".");
                }
                sb.append("0");
            }
            // The pattern is "0" plus "." and one "0" per decimal place, e.g. precision 2 gives
            // "0.00", and with grouping size 3, 1234.5 becomes "1,234.50"; DecimalFormat rounds
            // half-even by default.
            DecimalFormat df = new DecimalFormat(sb.toString());
            df.setGroupingUsed(true);
            df.setGroupingSize(3);
            return df.format(old);
        } else {
            if (precision == 0) {
                return "0";
            } else {
                return "0.0";
            }
        }
    }

    /**
     * The star lets the empty string match, so "" returns true; signs, dots and commas return
     * false, and a null text throws.
     */
    public static boolean isNumber(String text) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(text).matches();
    }

    /**
     * 格式化double值
     *
     * @param old       要格式化得double值
     * @param precision 精度
     * @return String
     */
    public static String decimalFormatNoGrouping(double old, int precision) {
        if (old != 0) {
            StringBuffer sb = new StringBuffer("0");
            for (int i = 0; i < precision; i++) {
                if (i == 0) {
                    sb.append(".");
                }
                sb.append("0");
            }
            DecimalFormat df = new DecimalFormat(sb.toString());
            df.setGroupingUsed(true);
            return df.format(old);
        } else {
            if (precision == 0) {
                return "0";
            } else {
                return "0.0";
            }
        }
    }

    public static double getDoubleData(String str, int r_int) {

        // Null or empty text maps to 0, and commas are stripped first so grouped text parses; any
        // other non-numeric text makes the BigDecimal constructor throw NumberFormatException,
        // which is not caught here.
        if (str == null || "".equals(str))
            return 0;
        str = str.replace(",", "");
        BigDecimal itemData = new BigDecimal(str);
        // Rounding happens on the exact decimal value before the double conversion, e.g.
        // "1,234.565" with r_int 2 gives 1234.57.
        itemData = itemData.setScale(r_int, BigDecimal.ROUND_HALF_UP);
        return itemData.doubleValue();
    }

    /**
     * 对String转double防止异常 异常时返回defaultValue
     *
     * @param str
     * @param defaultValue 默认值
     * @return double
     */
    public static double getDouble(String str, double defaultValue) {
        // Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
        // text; both are caught, so any unparsable input yields defaultValue.
        try {
            return Double.parseDouble(str);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static float getFloat(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * 对String转int防止异常 异常时返回defaultValue
     */
    public static int getInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * 对String转long防止异常 异常时返回defaultValue
     */
    public static long getLong(String str, long defaultValue, int radix) {
        // radix selects the base, e.g. "ff" with radix 16 gives 255, while text out of long range
        // or with digits outside the radix falls back to defaultValue.
        try {
            return Long.parseLong(str, radix);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * 切割掉小数点后面的部分
     *
     * @param doublestr
     * @return
     */
    public static String cutInteger(String doublestr) {
        if (doublestr == null) {
            return "0";
        }
        // Only a dot after the first character truncates, e.g. "12.34" gives "12"; text without a
        // dot is returned unchanged, and null gives "0".
        int beginIndex = doublestr.indexOf(".");
        if (beginIndex > 0) {
            return doublestr.substring(0, beginIndex);
        } else {
            return doublestr;
        }
    }

    /**
     * 切割掉小数点后面指定位数之后的部分，不含入，剩余舍弃
     *
     * @param doublestr
     * @return
     */
    public static String cutDecimal(String doublestr, int t) {
        if (doublestr == null) {
            return "0";
        }
        int beginIndex = doublestr.indexOf(".");
        if (beginIndex < 0) {
            return doublestr;
        }
        // When at least t digits follow the dot, the text is cut after the t-th one without
        // rounding, e.g. "3.14159" with t 2 gives "3.14"; shorter fractions are returned as they
        // are.
        if (doublestr.length() - 1 - beginIndex >= t) {
            return doublestr.substring(0, beginIndex + t + 1);
        }
        return doublestr;
    }

    /**
     * 切割掉小数点后面指定位数之后的部分，不含入，剩余补0
     *
     * @param doublestr
     * @return
     */
    public static String keepDecimal(String doublestr, int t) {
        if (doublestr == null) {
            return "0";
        }
        int beginIndex = doublestr.indexOf(".");
        if (beginIndex < 0) {
            // Without a dot, zeros are appended only for t of 2, 3 or 4, e.g. "5" with t 2 becomes
            // "5.00"; other values of t leave the text unchanged.
            switch (t) {
                case 2:
                    doublestr += ".00";
                    break;
                case 3:
                    doublestr += ".000";
                    break;
                case 4:
                    doublestr += ".0000";
                    break;
                default:
                    break;
            }
            return doublestr;
        }

        if (doublestr.length() - 1 - beginIndex >= t) {
            return doublestr.substring(0, beginIndex + t + 1);
        } else {
            // The switch value is the count of missing decimals, e.g. "3.1" with t 3 gives 3 + 1 +
            // 1 - 3 = 2, so "00" is appended to make "3.100"; a gap larger than 3 appends nothing.
            switch (t + 1 + beginIndex - doublestr.length()) {
                case 1:
                    doublestr += "0";
                    break;

                case 2:
                    doublestr += "00";
                    break;
                case 3:
                    doublestr += "000";
                    break;

                default:
                    break;
            }

            return doublestr;
        }
    }

    // 去除字符串开头的指定字符
    public static String deleteStartChar(String content, char a) {
        // Returns the text from the first character that differs from a, e.g. "000123" with '0'
        // gives "123"; if every character equals a, the content is returned unchanged, and a null
        // content throws.
        int len = content.length();
        for (int i = 0; i < len; i++) {
            char c = content.charAt(i);
            if (c != a) {
                return content.substring(i);
            }
        }
        return content;
    }

    /**
     * 格式化股票价格
     *
     * @param price
     * @return
     */
    public static String formatPrice(String price) {
        try {
            float value = Float.parseFloat(price);
            // Between two and four decimals are shown, so "100" becomes "100.00" and "1.23456"
            // becomes "1.2346"; text that Float.parseFloat rejects is returned as is.
            DecimalFormat decimalFormat = new DecimalFormat("0.00##");// 保留两位小数点，不然的话，如果是0或100，就不显示小数点和后面的0
            return decimalFormat.format(value);
        } catch (Exception ex) {
            return price;
        }
    }

    public static String add(String a, String b) {

        // Null or empty operands count as 0, and commas are stripped, e.g. "1,000" plus "2.5"
        // gives "1002.5"; if either side fails to parse, the result stays "--".
        if (a == null || a.equals(""))
            a = "0";
        if (b == null || b.equals(""))
            b = "0";
        a = a.replace(",", "");
        b = b.replace(",", "");
        String c = "--";
        try {
            BigDecimal a1 = new BigDecimal(a);
            BigDecimal b1 = new BigDecimal(b);
            c = a1.add(b1).toString();
        } catch (Exception e) {
        }
        return c;
    }

    public static String sub(String a, String b) {

        if (a == null || a.equals(""))
            a = "0";
        if (b == null || b.equals(""))
            b = "0";
        // Operands go straight to BigDecimal without comma removal, so grouped text such as
        // "1,000" fails to parse and the result is "--".
        String c = "--";
        try {
            BigDecimal a1 = new BigDecimal(a);
            BigDecimal b1 = new BigDecimal(b);
            c = a1.subtract(b1).toString();
        } catch (Exception e) {
        }
        return c;
    }

    public static double mul(double d1, double d2) {
        // new BigDecimal(double) keeps the exact binary value of each factor, and the product is
        // turned back into a double.
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        return bd1.multiply(bd2).doubleValue();
    }


    public static String multiply(String a, String b) {
        if (a == null || a.equals(""))
            a = "0";
        if (b == null || b.equals(""))
            b = "0";
        // Any parse failure leaves the "--" marker, whereas multiply3 returns "0" in the same
        // case.
        String c = "--";
        try {
            BigDecimal a1 = new BigDecimal(a);
            BigDecimal b1 = new BigDecimal(b);
            c = a1.multiply(b1).toString();
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * 除法
     *
     * @param a
     * @param b
     * @param scale 保留小数点后位数
     * @return
     */
    public static String divide(String a, String b, int scale) {
        if (a == null || a.equals(""))
            a = "0";
        // An empty divisor is treated as 1, so the dividend is only rescaled; a zero divisor
        // throws ArithmeticException, which is swallowed, and "0" is returned.
        if (b == null || b.equals(""))
            b = "1";
        String c = "0";
        try {
            BigDecimal a1 = new BigDecimal(a);
            BigDecimal b1 = new BigDecimal(b);
            // The quotient is rounded half-up to scale places, e.g. "10" / "3" with scale 2 gives
            // "3.33".
            c = a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }
        return c;
    }

    public static boolean isAllNum(String trxData) {
        boolean isAllNum = false;
        try {
            // Commas are removed before parsing, so "1,234.5" counts as numeric; a null input
            // throws inside the try block and yields false.
            double data = Double.parseDouble(trxData.replace(",", ""));
            isAllNum = true;
        } catch (Exception e) {
            isAllNum = false;
        }
        return isAllNum;
    }

    public static String multiply3(String a, String b) {
        if (a == null || a.equals(""))
            a = "0";
        if (b == null || b.equals(""))
            b = "0";
        String c = "0";
        try {
            BigDecimal a1 = new BigDecimal(a);
            BigDecimal b1 = new BigDecimal(b);
            c = a1.multiply(b1).toString();
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * 转换数量
     *
     * @param num
     * @return
     */
    public static String changeNumber(int num) {
        String numstr = String.valueOf(num);
        // Only values above 10000 are shortened to one decimal of ten-thousands plus the
        // BASE_MILION suffix, e.g. 12345 → 1.2345 → "1.2"; Locale.ROOT keeps the dot decimal
        // separator, so Double.parseDouble can read the formatted text back.
        if (num > 10000) {
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            numstr = String.valueOf(Double.parseDouble(df.format(num / 10000D)))
                    + LanguageTransferUtils.getInstance().BASE_MILION;
        }
        return numstr;
    }

    // 预警 自适应
    public static void alertWidthAdpater(TextView textView, String title) {
        int len = title.length();
        textView.setText(title);
    }

    /**
     * Gson maps the JSON onto the given class; the caller must cast the returned Object.
     */
    public static Object jsonToBean(String jsonData, Class clazz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, clazz);
    }

    /**
     * 自选股标题自适应
     *
     * @param textView
     * @param title
     */
    public static void myStockWidthAdpater(TextView textView, String title) {
        int len = title.length();
        if (null != textView) {
            // Titles of 9 characters lose their last one, and those of 10 to 20 are cut to their
            // first 9, both at 13dip; exactly 8 characters use 14dip, shorter titles 16dip, and
            // longer ones 9dip.
            if (len > 8 && len <= 20) {
                if (len < 10) {
                    title = title.substring(0, len - 1);
                } else {
                    title = title.substring(0, 9);
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else if (len > 20) {
                title = title.substring(0, len);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            } else if (len == 8) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            textView.setText(title);
        }
    }

    // 判断是否是正确的手机号

    public static boolean isRightCNNum(String phonenumber) {
        // An optional leading 0, then "1" and ten more digits, so an accepted number has 11 digits
        // starting with 1, or 12 with the leading 0.
        Pattern pattern = Pattern.compile("^0?(1)[0-9]{10}$");
        return pattern.matcher(phonenumber).matches();
    }

    // 判断是否是正确的香港手机号

    public static boolean isRightHKNum(String phonenumber) {
        // Exactly eight digits whose first digit is 5, 6, 8 or 9.
        Pattern pattern = Pattern.compile("^[5689]\\d{7}$");
        return pattern.matcher(phonenumber).matches();
    }

    // 字体变红
    public static String strToRed(String src) {
        String result = "";
        // Builds an HTML font fragment for HTML-aware text rendering; null or empty input returns
        // "" rather than an empty tag.
        if (!TextUtils.isEmpty(src)) {
            String a = "<font color='#ff0000'>" + src + "</font>";
            result = result + a;
        }
        return result;
    }

    // 为 字符串添加 后缀

    public static String getStockCode(String stockCode) {
        String result = "";
        try {
            // The market checks run in order and the first match wins; an exception from them is
            // printed and the result remains empty.
            if (ReportBase.isHK(stockCode)) {
                result = stockCode + ".HK";
            } else if (ReportBase.isUS(stockCode)) {
            } else if (ReportBase.isSH(stockCode)) {
                result = stockCode + ".SH";
            } else if (ReportBase.isSZ(stockCode)) {
                result = stockCode + ".SZ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 字节数组转Bitmap，空数组返回null
    public static Bitmap Bytes2Bimap(byte[] b) {
        // A null array throws here; a non-empty array that BitmapFactory cannot decode also yields
        // null.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * 设置 高亮文字 颜色
     *
     * @param content
     * @param high
     * @param colorDefault
     * @return
     */
    public static SpannableStringBuilder highlight(String content, String high, String colorDefault) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Only the first occurrence of high is coloured; an empty content or empty high returns
        // the builder without spans.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(high)) {
            if (content.contains(high)) {
                int start = content.indexOf(high);
                int end = start + high.length();
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on an unknown colour string.
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(colorDefault));
                builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append("");
        return builder;
    }

    /***
     * 高亮字符,忽略大小写
     **/
    public static SpannableStringBuilder highlightCaseInsensitive(String content, String high, String colorDefault) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Both strings are lower-cased for matching only; the span positions found in the
        // lower-cased copy are applied to the builder, which keeps the original casing.
        content = content.toLowerCase();
        high = high.toLowerCase();
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(high)) {
            if (content.contains(high)) {
                int start = content.indexOf(high);
                int end = start + high.length();
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(colorDefault));
                builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append("");
        return builder;
    }

    public static void setLabelTextSizeForCount(TextView textView, String label) {
        setLabelTextSizeForCount(textView, label, null);
    }

    /**
     * 根据字符长度，设置合适的字体大小
     *
     * @param textView       赋值对象
     * @param label          字符串内容
     * @param desplayContext 未使用
     */
    public static void setLabelTextSizeForCount(TextView textView, String label, Context desplayContext) {
        // The size depends on the trimmed length: up to 7 characters gives 16dip, 8 to 10 gives
        // 14dip, and anything longer gives 12dip.
        int length = label.trim().length();
        if (length <= 7) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else if (length > 7 && length <= 10) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

    }

    /**
     * @param c
     * @return boolean
     * @throws Exception
     * @Title: isChineseChar
     * @Description:判断是否是中文字符
     */
    public static boolean isChineseChar(char c) throws Exception {
        // A character counts as Chinese when its GBK encoding takes more than one byte, which also
        // covers full-width punctuation; an unsupported charset would surface as the declared
        // exception.
        return String.valueOf(c).getBytes("GBK").length > 1;

    }

    /**
     * @return boolean
     * @Title: isNumeric
     * @Description: 验证所有是否都是数字
     */
    public static boolean isNumeric(String str) {
        // Like isNumber, the star pattern accepts the empty string.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    // 字体设为 #308fff
    public static String strToGreen(String src) {
        String result = "";
        // Unlike the red and white helpers, only null gives "", so an empty string still gets
        // wrapped in a font tag.
        if (src != null) {
            String a = "<font color='#308fff'>" + src + "</font>";
            result = result + a;
        }
        return result;
    }

    // tradeSdk 字体变红--ea504b
    public static String strToTradeRed(String src) {
        String result = "";
        if (!TextUtils.isEmpty(src)) {
            String a = "<font color='#ea504b'>" + src + "</font>";
            result = result + a;
        }
        return result;
    }


    // 字体变白色
    public static void placeholderNeverUsed() {
    }

    public static String strToWhite(String src) {
        String result = "";
        if (!TextUtils.isEmpty(src)) {
            String a = "<font color='#ffffff'>" + src + "</font>";
            result = result + a;
        }
        return result;
    }

    // 按所选国家区号格式化电话号码输入，在固定位置插入空格
    public static void formatEditext(CharSequence s, int start, int count, EditText edittext, String selectCountry, Context context) {
        StringBuilder sb = new StringBuilder();
        // The selected country is compared with a string resource, so the match follows the app's
        // current locale resources.
        if (selectCountry.equals(context.getResources().getString(R.string.home_ch_86))) {
            for (int i = 0; i < s.length(); i++) {
                // For this branch, digits are grouped 3-4-4 with spaces at indexes 3 and 8: typed
                // "13812345678" becomes "138 1234 5678". Spaces elsewhere are dropped, and a space
                // is inserted whenever the builder reaches length 4 or 9 without one.
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9)
                            && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }

            }
        } else {
            for (int i = 0; i < s.length(); i++) {
                // For any other country, groups are 4-4 with spaces at indexes 4 and 9, e.g.
                // "12345678" becomes "1234 5678".
                if (i == 4 || i == 9 || s.charAt(i) != ' ') {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 5 || sb.length() == 10)
                            && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }

            }
        }

        // setText fires the text watcher again; on that pass the rebuilt text equals the input, so
        // this check stops the recursion.
        if (!sb.toString().equals(s.toString())) {
            // The cursor starts one past the edit position and is shifted by one when the new text
            // has a space at start, forward when count is 0 and back otherwise, or back when a
            // single character was entered next to a non-space.
            int index = start + 1;
            if (sb.charAt(start) == ' ') {
                if (count == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (count == 1) {
                    index--;
                }
            }
            edittext.setText(sb.toString());
            edittext.setSelection(index);
        }
    }

    public static boolean isHasDigit(String content) {
        boolean flag = false;
        // True if a digit appears anywhere, e.g. "abc1" matches; a null content throws.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
            flag = true;
        return flag;
    }

    /**
     * @param value
     * @return String
     * @Title: formatTextViewContent
     * @Description: 全角转半角，并替换或去掉部分特殊符号
     */
    public static String formatTextViewContent(String value) {

        if (!TextUtils.isEmpty(value)) {

            // ToDBC runs first, because the 【】 brackets lie outside the full-width ASCII range and
            // are only replaced by stringFilter.
            value = ToDBC(value);

            value = stringFilter(value);

        }

        return value;

    }

    /**
     * @param str
     * @return String
     * @Title: ToDBC
     * @Description: 全角变为半角
     */
    public static String ToDBC(String str) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // The ideographic space 12288 maps to an ASCII space, and full-width forms 65281 to
            // 65374 shift down by 65248 to ASCII 33 to 126, e.g. full-width "Ａ" becomes "A".
            if (charArray[i] == 12288) {
                charArray[i] = (char) 32;
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        return new String(charArray);

    }

    /**
     * 功能描述：将全角括号、感叹号、冒号替换为半角，并去掉『』符号
     *
     * @param str 需要过滤的字符串
     * @return 过滤后的结果
     */
    public static String stringFilter(String str) {
        String regEx = "【";
        Pattern p;
        Matcher m;
        // The brackets and punctuation have no regex meaning, so replaceAll works as a literal
        // replacement here; after removing 『』 the result is trimmed.
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!")
                .replaceAll("：", ":");
        // 过滤一些特殊符号
        regEx = "[『』]";
        p = Pattern.compile(regEx);
        m = p.matcher(str);
        str = m.replaceAll("").trim();

        return str;

    }

    public static String urlSessionMD5(String url) {
        // Returns the URL unchanged unless it has a query and contains "session" anywhere;
        // otherwise it rebuilds the query pair by pair.
        if (TextUtils.isEmpty(url) || !url.contains("?") || !url.contains("session")) {
            return url;
        }
        String headUrl = url.substring(0, url.indexOf("?") + 1);
        String laterUrl = url.substring(url.indexOf("?") + 1, url.length());
        String[] laterUrlStr = laterUrl.split("&");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < laterUrlStr.length; i++) {
            String[] str = laterUrlStr[i].split("=");
            // Only pairs that split into exactly two parts are kept: "flag" or "k=a=b" are
            // dropped, and "session=abc" becomes "sharesession=" plus MD5.hexdigest of "abc".
            if (str.length == 2) {
                if (str[0].equals("session")) {
                    str[0] = "sharesession";
                    str[1] = MD5.hexdigest(str[1]);
                }
                stringBuffer.append(str[0]);
                stringBuffer.append("=");
                stringBuffer.append(str[1]);
                stringBuffer.append("&");
            }
        }
        // Removes the trailing "&" added after the last pair; if no pair survived, only the part
        // up to and including "?" is returned.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return headUrl + stringBuffer.toString();
    }
}
