/*
 * Static helpers for quote screens: they pick text colors from the night-skin flag, switch a
 * Resources locale to the teletext language, and format prices, percentages, volumes and times as
 * display strings. They also convert numbers to and from little-endian byte arrays, and copy an
 * ItemReport's ten buy and sell levels into a StockPriceChildren. The formatters build on one
 * another: getPercentString, getDataExtent and getUpDown all go through decimalFormat, and both
 * volume formatters use unitConvert for scaled units and fillLeftByZero for digit groups. The
 * class holds no state; besides its arguments it reads only MarketConfig.IS_NIGHT_SKIN,
 * TeletextGlobal.language and the application context at call time, so no call order is needed.
 */
package com.velverio.market.module.markets.teletext;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.NumberUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Every member is static and there are no fields, so callers need no instance and no set-up step.
 */
public class TeletextUtil {

    /**
     * Picks a color from the skin flag, a type and a direction code. For type 0, pOrNeg 0 gives
     * the red resource and 1 gives the green one; type 1 swaps them; any other pOrNeg gives the
     * skin's grey 666 text color. A type other than 0 or 1 falls through to the final return of
     * -1.
     */
    public static int getStockColor(Resources mResources, int type, int pOrNeg) {
        if (MarketConfig.IS_NIGHT_SKIN) {
            if (type == 0) {
                // The night skin uses the skin red resource and the night grey; the green resource
                // is the same in both skins.
                return pOrNeg == 0 ? mResources.getColor(R.color.skin_base_red) : pOrNeg == 1 ? mResources.getColor(R.color.jyb_base_color_green) : mResources.getColor(R.color.night_base_text_color_666);
            } else if (type == 1) {
                return pOrNeg == 0 ? mResources.getColor(R.color.jyb_base_color_green) : pOrNeg == 1 ? mResources.getColor(R.color.skin_base_red) : mResources.getColor(R.color.night_base_text_color_666);
            }
        } else {
            if (type == 0) {
                return pOrNeg == 0 ? mResources.getColor(R.color.jyb_base_color_red) : pOrNeg == 1 ? mResources.getColor(R.color.jyb_base_color_green) : mResources.getColor(R.color.skin_base_text_color_666);
            } else if (type == 1) {
                return pOrNeg == 0 ? mResources.getColor(R.color.jyb_base_color_green) : pOrNeg == 1 ? mResources.getColor(R.color.jyb_base_color_red) : mResources.getColor(R.color.skin_base_text_color_666);
            }
        }
        return -1;
    }


    /**
     * Uses the same pOrNeg code as getStockColor but has no type: 0 is red, 1 is green, anything
     * else is grey, and the night skin takes its own red and green resources.
     */
    public static int getarrowColor_byteltext(Resources mResources, int pOrNeg) {
        if (MarketConfig.IS_NIGHT_SKIN) {
            return pOrNeg == 0 ? mResources.getColor(R.color.night_base_red_color) : pOrNeg == 1 ? mResources.getColor(R.color.night_base_green_color) : mResources.getColor(R.color.night_base_text_color_666);
        } else {
            return pOrNeg == 0 ? mResources.getColor(R.color.jyb_base_color_red) : pOrNeg == 1 ? mResources.getColor(R.color.jyb_base_color_green) : mResources.getColor(R.color.skin_base_text_color_666);
        }
    }


    /**
     * Changes the configuration of the passed Resources, so later lookups through that object
     * follow the teletext language. A language value matching none of the three cases keeps the
     * JVM default locale.
     */
    public static void setLocale(Resources mResources) {
        Locale targetLocale = Locale.getDefault();
        switch (TeletextGlobal.language) {
            case TeletextGlobal.ENGLISH:
                targetLocale = Locale.ENGLISH;
                break;
            case TeletextGlobal.SIMPLE_CHINESE:
                targetLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case TeletextGlobal.TRADITIONAL_CHINESE:
                targetLocale = Locale.TAIWAN;
                break;
        }

        // Setting the locale field alone is not enough; updateConfiguration is what applies it to
        // the Resources.
        Configuration targetConfig = mResources.getConfiguration();
        targetConfig.locale = targetLocale;
        mResources.updateConfiguration(targetConfig, null);
    }


    /**
     * The first character is a market prefix and the rest is the code, so "E00700" becomes
     * "00700.HK" and "A000001" becomes "000001.SZ". An unknown prefix returns the input unchanged,
     * and null or empty input returns null rather than "".
     */
    public static String getStockCodeDisplayString(String pStockCode) {
        if (pStockCode != null && pStockCode.length() > 0) {
            String ret = "";
            char sign = pStockCode.charAt(0);
            String code = pStockCode.substring(1);
            if (sign == 'E') {
                ret = code + ".HK";
            } else if (sign == 'A') {
                ret = code + ".SZ";
            } else if (sign == 'B') {
                ret = code + ".SH";
            } else if (sign == 'C') {
                ret = code + ".SB";
            } else if (sign == 'N') {
                ret = code + ".US";
            } else {
                ret = pStockCode;
            }
            return ret;
        }
        return null;
    }

    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm2 = paint.getFontMetrics();
        // Measures from the top of the tallest glyph to the bottom of the descent, rounded up so
        // text drawn in that height is not clipped. A fresh Paint uses the default typeface, so a
        // view using another font may measure differently.
        return (int) Math.ceil(fm2.descent - fm2.top);
    }

    /**
     * 获取屏幕方向
     *
     * @param activity
     * @return 1:竖屏；2:横屏；3:正方形
     */
    public static int getScreenOrientation(Activity activity) {
        // Compares the current display's width and height, so the result follows the rotation in
        // effect when it is called.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenOrientation;
        if (display.getWidth() == display.getHeight()) {
            screenOrientation = 3;//正方形
        } else if (display.getWidth() < display.getHeight()) {
            screenOrientation = 1;//竖屏
        } else {
            screenOrientation = 2;//横屏
        }
        return screenOrientation;
    }


    /**
     * 截取字符串，若原字符串长度小于start，返回原字符串；若长度不超过end，截取到末尾
     *
     * @return substringStr
     */
    public static String subString(String str, int start, int end) {
        // For example, subString("ABCDEFG", 2, 5) gives "CDE" and subString("ABC", 1, 10) gives
        // "BC". A start past the end returns "ABC" whole, and null gives "".
        if (str == null) {
            return "";
        } else if (str.length() < start) {
            return str;
        } else if (str.length() <= end) {
            return str.substring(start, str.length());
        } else {
            return str.substring(start, end);
        }
    }

    /**
     * 只保留number and  '-' '+' '.'
     */
    public static String subNumber(String str, int maxLength) {
        char c = ' ';
        String s = "";
        if (str == null) {
            return "";
        } else {
            // An empty string is not guarded and throws here. A last character that is neither a
            // digit nor '.' is treated as a unit suffix: it is kept aside in s and takes one place
            // from the budget through minus. A character above code 128 costs one more place.
            c = str.charAt(str.length() - 1);
            int minus = 0;
            if ((c < '0' || c > '9') && c != '.') {
                minus = 1;
                s = s + c;
                if (c > 128) {
                    maxLength--;
                }
            }
            // A string that already fits the budget, suffix included, is returned untouched.
            if (str.length() <= maxLength) {
                return str;
            } else {
                maxLength = maxLength - minus;
            }
        }
        StringBuffer numberStr = new StringBuffer();
        boolean isPoint = false;
        // Keeps digits and sign characters and drops everything else, including a suffix that is
        // not a sign. A '.' is kept only before the last budget position. Once a point has been
        // seen, the loop stops at index maxLength, counted in the input. Example: "12345.678%"
        // with maxLength 8 gets a budget of 7 and returns "12345.6%".
        for (int i = 0; i < str.length(); i++) {
            if (isPoint && i >= maxLength) {
                break;
            }
            char charI = str.charAt(i);
            if (charI >= '0' && charI <= '9' || charI == '-' || charI == '+') {
                numberStr.append(charI);
            } else if (charI == '.') {
                if (i < maxLength - 1) {
                    numberStr.append(charI);
                }
                isPoint = true;
            }
        }

        // The suffix set aside earlier is put back after the kept digits.
        s = numberStr.append(s).toString();
        return s;
    }


    /**
     * 将字符串转为int类型
     *
     * @return 转换后的int  若解析错误返回默认值 defaultValue
     */
    public static int getInt(String str, int defaultValue, int radio) {
        int i = defaultValue;
        try {
            // Any parse failure, including null input or a radix outside the allowed range, keeps
            // defaultValue. radio is passed as the radix.
            i = Integer.parseInt(str, radio);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * 将字符串转为long类型
     *
     * @return 转换后的long  若解析错误返回默认值 defaultValue
     */
    public static long getLong(String str, long defaultValue, int radio) {
        long l = defaultValue;
        try {
            // Same contract as getInt, for long values.
            l = Long.parseLong(str, radio);
        } catch (Exception e) {
        }
        return l;
    }

    public static String noGroupFormat(double number, int decimals) {
        String strPattern = "";
        StringBuffer tStr = new StringBuffer();
        tStr.append("0");
        // Builds the pattern "0" followed by "." and decimals zeros. Decimals 2 gives "0.00", so
        // 1234.5 formats to "1234.50"; decimals 0 gives "0". Zero input returns "0.0" whatever
        // decimals is. DecimalFormat rounds half-even by default, so 0.125 with 2 decimals gives
        // "0.12".
        if (number != 0) {
            for (int i = 0; i < decimals; i++) {
                if (i == 0)
                    tStr.append(".");
                tStr.append("0");
            }
        } else {
            return "0.0";
        }
        strPattern = tStr.toString();
        DecimalFormat df1 = new DecimalFormat(strPattern);
        df1.setGroupingUsed(false);
        return df1.format(number);
    }

    public static String noGroupFormat(String str, int decimals) {
        double number = 0;
        try {
            // Unparsable or null text leaves number at 0, which the double overload formats as
            // "0.0".
            number = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return noGroupFormat(number, decimals);
    }

    public static double getDouble(String str, double defaultValue) {
        double d = defaultValue;
        try {
            // Null or unparsable text returns defaultValue; parseDouble also accepts forms such as
            // "NaN" and "1e3".
            d = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return d;
    }

    public static BigDecimal getBigDecimal(String str, BigDecimal defaultValue) {
        BigDecimal d = defaultValue;
        try {
            // Both null and malformed text make the BigDecimal constructor throw, and either way
            // defaultValue is returned.
            d = new BigDecimal(str);
        } catch (Exception e) {
        }
        return d;
    }

    public static String decimalFormat(double number, int decimals) {
        String strPattern = "";
        StringBuffer tStr = new StringBuffer();
        tStr.append("0");
        // Same pattern building as noGroupFormat, but the integer part is grouped in threes, so
        // 1234567.891 with 2 decimals gives "1,234,567.89". Zero returns "0" for decimals 0 and
        // "0.000" for any other decimals.
        if (number != 0) {
            for (int i = 0; i < decimals; i++) {
                if (i == 0)
                    tStr.append(".");
                tStr.append("0");
            }
        } else {
            if (decimals == 0)
                return "0";
            else
                return "0.000";
        }
        strPattern = tStr.toString();
        DecimalFormat df1 = new DecimalFormat(strPattern);
        df1.setGroupingUsed(true);
        df1.setGroupingSize(3);
        return df1.format(number);
    }

    public static String getPercentString(double value) {
        StringBuilder builder = new StringBuilder();
        // Takes a ratio, not a percentage, so 0.0123 becomes "+1.23%". Zero and positive values
        // get "+", and negatives take their minus sign from the formatter. Zero gives "+0.000%"
        // because of decimalFormat's zero case.
        if (value >= 0) {
            builder.append("+");
        }
        String percent = TeletextUtil.decimalFormat(value * 100, 2);
        builder.append(percent).append("%");
        return builder.toString();
    }

    /**
     * 将整型的时间转换为时分的格式 93500  形式
     * return 09：35
     */
    public static String getTimeFromStr(int i) {
        // The int is HHMMSS without a leading zero, so 93500 gives h 9, min 35 and "09:35"; the
        // seconds are dropped.
        int h = i / 10000;
        int min = (i % 10000) / 100;
        String time = "" + h;
        if (h < 10)
            time = "0" + time;
        if (min < 10)
            time += ":0" + min;
        else
            time += ":" + min;

        return time;
    }

    /**
     * 将数量转化
     *
     * @param n
     * @param bounds 那一级
     * @param tail   小数点后有几位
     * @param sign   单位
     * @return
     */
    private static String unitConvert(double n, double bounds, int tail, String sign) {
        // Divides by bounds, then rounds half-up by adding 5 at the first dropped decimal and
        // cutting the decimal text to tail digits. For example, 1234567 / 1000000 is 1.234567;
        // adding 0.005 gives 1.239567, which is cut to "1.23".
        double tempN = n / bounds;
        String result = String.valueOf(tempN);
        int index = result.indexOf(".");
        if (index > -1 && result.substring(index + 1).length() > tail) {
            StringBuffer cnBuffer = new StringBuffer();
            cnBuffer.append("0.");
            for (int i = 0; i < tail; i++) {
                cnBuffer.append("0");
            }
            cnBuffer.append("5");
            tempN = tempN + Double.valueOf(cnBuffer.toString());
            result = String.valueOf(tempN);
            result = result.substring(0, index + 1 + tail > result.length() ? result.length() : index + 1 + tail);

        }
        // Then strips trailing zeros and a bare point, so "2.0" becomes "2" and "1.50" becomes
        // "1.5" before the unit sign is appended.
        int length = result.length();
        for (int i = length - 1; i >= 0; i--) {
            char ch = result.charAt(i);
            if (ch > '0' && ch <= '9') {
                length = i + 1;
                break;
            } else if (ch == '.') {
                // 小数部分全为0时去掉小数点
                length = i;
                break;
            }
        }
        if (length >= 0 && length < result.length()) {
            result = result.substring(0, length);
        }
        return result + sign;
    }


    /**
     * 计算涨跌幅百分比，并进行千分位的格式化
     *
     * @param tail 小数点后保留的位数
     * @return
     */
    public static String getDataExtent(double currentData, double lastData, int tail) {
        // Returns "-" when either value is zero, which also keeps the division off a zero
        // lastData.
        if (currentData == 0 || lastData == 0) {
            return "-";
        }
        // Example: 105 against 100 with tail 2 gives 5.0, then "5.00", then "+5.00%". The sign and
        // "%" are decided by parsing the formatted text back, so a change that rounds to zero gets
        // neither.
        String result = decimalFormat((currentData - lastData) / lastData * 100, tail);

        double numF = getDouble(result, 0);
        result = numF > 0 ? "+" + result : result;
        result = numF != 0 ? result + "%" : result;
        return result;
    }

    /**
     * 计算涨跌额，保留 point 位小数
     */

    public static String getUpDown(double currentData, double lastData, int point) {
        // Returns "-" when either value is zero. Otherwise it formats the difference and adds "+"
        // only when it is positive, so 10.5 against 10.2 with point 2 gives "+0.30". An exact zero
        // difference goes through decimalFormat's zero case.
        if (currentData == 0 || lastData == 0) {
            return "-";
        } else {
            double result = currentData - lastData;
            String fdata = decimalFormat(result, point);

            if (result > 0) {
                fdata = "+" + fdata;
            }
            return fdata;
        }

    }


    private static String fillLeftByZero(long l, int i) {
        // Pads on the left with zeros up to width i, so (7, 3) gives "007"; longer values come
        // back unchanged.
        String s = l + "";
        while (s.length() < i) {
            s = "0" + s;
        }
        return s;

    }

    //将字符转化为红色
    public static String strToRed(String str) {
        String result = "";
        // Wraps non-empty text in an HTML font tag with a fixed red; null or empty input gives "".
        if (!TextUtils.isEmpty(str)) {
            str = "<font color='#ed4e46'>" + str + "</font>";
            result += str;
        }
        return result;
    }

    //将字符转化为绿色
    public static String strToGreen(String str) {
        String result = "";
        // Same as strToRed, with a fixed green.
        if (!TextUtils.isEmpty(str)) {
            str = "<font color='#58a511'>" + str + "</font>";
            result += str;
        }
        return result;
    }


    public static byte[] fillBytesByZero(byte[] srcBytes, int dim) {
        // Returns a new array of exactly dim bytes. The source is truncated when longer and
        // zero-padded when shorter, so 3 bytes with dim 5 give those 3 bytes and then 2 zeros. The
        // source must not be null.
        byte[] distBytes = new byte[dim];
        int srcBytesLen = srcBytes.length;
        if (srcBytesLen > dim) {
            srcBytesLen = dim;
        }
        for (int i = 0; i < srcBytesLen; i++) {
            distBytes[i] = srcBytes[i];
        }
        while (srcBytesLen < dim) {
            distBytes[srcBytesLen] = 0;
            srcBytesLen++;
        }
        return distBytes;
    }


    /**
     * int类型  转为  byte[]
     *
     * @param integer
     * @param dim     所需Byte[]长度
     * @return
     */
    public static final byte[] intToByteArray(final int integer, final int dim) {
        // byteNum equals dim, and the bytes are little-endian with the lowest first. For example,
        // 0x01020304 with dim 4 gives 04 03 02 01, and dim 2 keeps only 04 03.
        int byteNum = (8 / 8) * dim;
        byte[] byteArray = new byte[byteNum];
        for (int n = 0; n < byteArray.length; n++) {
            byteArray[n] = (byte) (integer >>> (n * 8));
        }
        return (byteArray);
    }

    public static byte[] shortToByteArray(final short s) {
        byte[] shortBuf = new byte[2];
        // Little-endian: the low byte goes to index 0 and the high byte to index 1.
        shortBuf[1] = (byte) (s >> 8);
        shortBuf[0] = (byte) (s >> 0);
        return shortBuf;
    }

    public static byte[] chartToByteArray(char number) {
        // Also little-endian: the low byte of the UTF-16 code unit comes first.
        int temp = (int) number;
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (temp & 0xff);
            temp = temp >> 8;
        }
        return b;
    }


    public static final byte[] intToByteArray(final long integer, final int dim) {
        // Long overload with the same little-endian layout; dim up to 8 covers every byte of the
        // value.
        int byteNum = (8 / 8) * dim;
        byte[] byteArray = new byte[byteNum];
        for (int n = 0; n < byteArray.length; n++) {
            byteArray[n] = (byte) (integer >>> (n * 8));

        }
        return (byteArray);
    }

    public static final int byteArrayToChar(byte[] bRefArr, int offset) {

        // Reads the single byte at offset as an unsigned value from 0 to 255. A null array or an
        // out-of-range offset returns 0.
        int iOutcome = 0;
        try {

            byte bLoop;
            bLoop = bRefArr[offset];
            iOutcome += (bLoop & 0xFF);
        } catch (Exception e) {
            iOutcome = 0;
        }
        return iOutcome;
    }


    public static final int byteArrayToInt(byte[] bRefArr, int iBeginIndex, int iLen) {
        // Reads iLen bytes little-endian from iBeginIndex. Example: bytes FE FF with iLen 2 give
        // 0xFFFE; because the top byte is negative, the two high bytes are filled with FF and the
        // result is -2. Any exception, such as reading past the array, returns -1.
        int iOutcome = 0;
        try {
            byte bLoop;
            int len = iBeginIndex + iLen;
            for (int ix = iBeginIndex; ix < len; ix++) {
                bLoop = bRefArr[ix];
                iOutcome |= (bLoop & 0xFF) << (8 * (ix - iBeginIndex));

            }

            //如长度小于四字节且高字节为负时，高位字节补0xFF做符号扩展
            if (iLen < 4 && bRefArr[iBeginIndex + iLen - 1] < 0) {
                for (int i = iLen; i < 4; i++) {
                    iOutcome |= 0xFF << (8 * i);

                }
            }
        } catch (Exception e) {
            iOutcome = -1;
        }
        return iOutcome;
    }


    /***
     * double转为byte数组
     * @param v
     * @return
     */
    public static byte[] doubleToByte(double v) {
        // Writes the IEEE 754 bit pattern little-endian, the layout the byte-to-double readers
        // expect. The arithmetic shift does no harm because each step keeps only the low byte.
        byte[] state = new byte[8];
        long c = Double.doubleToLongBits(v);

        for (int i = 0; i < state.length; i++) {
            state[i] = (byte) c;
            c = c >> 8;
        }
        return state;
    }


    /***
     * byte数组转为double，从数组首位读取8个字节
     * @param bRefArr
     * @param iBeginIndex 仅用于长度校验
     * @return
     */
    public static double byteToDouble(byte[] bRefArr, int iBeginIndex) {
        double oub = 0;
        if (bRefArr.length >= iBeginIndex + 8) {
            long outL = 0;
            int i = 0;
            // Each mask clears the bits set by sign extension of a negative byte. Byte -1 becomes
            // all ones as a long, so -1 << 8 masked with 0xFFFF is 0xFF00. The last byte needs no
            // mask because its extension bits shift out past bit 63. An array that is too short
            // returns 0.0.
            outL = bRefArr[i++] & 0xFF;
            outL = (((long) bRefArr[i++] << 8) | outL) & 0xFFFFL;
            outL = (((long) bRefArr[i++] << 16) | outL) & 0xFFFFFFL;
            outL = (((long) bRefArr[i++] << 24) | outL) & 0xFFFFFFFFL;
            outL = (((long) bRefArr[i++] << 32) | outL) & 0xFFFFFFFFFFL;
            outL = (((long) bRefArr[i++] << 40) | outL) & 0xFFFFFFFFFFFFL;
            outL = (((long) bRefArr[i++] << 48) | outL) & 0xFFFFFFFFFFFFFFL;
            outL = ((long) bRefArr[i] << 56) | outL;
            oub = Double.longBitsToDouble(outL);
        }
        return oub;
    }

    public static double byteArrayToDouble(byte[] bRefArr, int iBeginIndex) {
        double oub = 0;
        // Same decoding as byteToDouble but starting at iBeginIndex, so doubleToByte output copied
        // to offset k is read back with iBeginIndex k. An array that is too short returns 0.0.
        if (bRefArr.length >= iBeginIndex + 8) {
            long outL = 0;
            outL = bRefArr[iBeginIndex] & 0xFF;
            outL = (((long) bRefArr[iBeginIndex + 1] << 8) | outL) & 0xFFFFL;
            outL = (((long) bRefArr[iBeginIndex + 2] << 16) | outL) & 0xFFFFFFL;
            outL = (((long) bRefArr[iBeginIndex + 3] << 24) | outL) & 0xFFFFFFFFL;
            outL = (((long) bRefArr[iBeginIndex + 4] << 32) | outL) & 0xFFFFFFFFFFL;
            outL = (((long) bRefArr[iBeginIndex + 5] << 40) | outL) & 0xFFFFFFFFFFFFL;
            outL = (((long) bRefArr[iBeginIndex + 6] << 48) | outL) & 0xFFFFFFFFFFFFFFL;
            outL = ((long) bRefArr[iBeginIndex + 7] << 56) | outL;
            oub = Double.longBitsToDouble(outL);
        }
        return oub;
    }


    /***
     * float转为byte[]
     *
     * @param v
     * @return
     */
    public static byte[] floatToByte(float v) {
        // Four-byte little-endian counterpart of doubleToByte, for the float's bit pattern.
        byte[] state = new byte[4];
        int c = Float.floatToIntBits(v);

        for (int i = 0; i < state.length; i++) {
            state[i] = (byte) c;
            c = c >> 8;
        }
        return state;
    }

    /***
     * byte数组转float
     *
     * @param bRefArr
     * @param iBeginIndex
     * @return
     */
    public static float byteToFloat(byte[] bRefArr, int iBeginIndex) {
        float oub = 0;
        try {
            if (bRefArr.length >= iBeginIndex + 4) {
                int outL = 0;
                // Assembles the four bytes little-endian. The masks clear sign extension of
                // negative bytes so the additions never overlap, and the compound assignment
                // narrows each long back to int. A short array or any exception returns 0.0f.
                outL += (bRefArr[iBeginIndex] & 0xFF);
                outL += (((long) bRefArr[iBeginIndex + 1]) << 8) & 0xFFFF;
                outL += (((long) bRefArr[iBeginIndex + 2]) << 16) & 0xFFFFFF;
                outL += (((long) bRefArr[iBeginIndex + 3]) << 24);
                oub = Float.intBitsToFloat(outL);
            }
        } catch (Exception e) {

        }
        return oub;
    }


    /**
     * 复制数组
     *
     * @param inbArr    :原数组
     * @param outbArr   :复制后的数组
     * @param beginType :目标数组的起始位置
     */
    public static void arrayCopy(byte[] inbArr, byte[] outbArr, int beginType) {
        // Copies all of inbArr into outbArr starting at beginType. outbArr needs beginType +
        // inbArr.length slots; otherwise the copy stops with an exception after writing part of
        // the data.
        for (int i = 0; i < inbArr.length; i++) {
            outbArr[beginType + i] = inbArr[i];
        }
    }


    //从原数组中取第i个开始的数组
    public static void subArray(byte[] inbArr, byte[] outbArr, int beginType) {
        // Fills the whole of outbArr from inbArr starting at beginType; the length of outbArr sets
        // how many bytes are read.
        for (int j = 0; j < outbArr.length; j++) {
            outbArr[j] = inbArr[beginType + j];
        }
    }

    /**
     * bRefArr:byte数组;
     * iBeginIndex:byte 数组开始位置元素
     * iLen: 输出有效串长度
     * charset: 字符集
     *
     * @return 去掉首尾空格的字符串
     */

    public static String byteToString(byte[] bRefArr, int iBeginIndex,
                                      int iLen, String charset) {
        String outstring = "";
        try {
            int i = 0;
            // Counts bytes up to iLen or the first zero byte, so the field is read as
            // zero-terminated inside a fixed width.
            for (i = 0; i < iLen && bRefArr[i + iBeginIndex] != 0; i++)
                ;
            if (i > 0) {
                byte[] treb = new byte[i];
                int is = 0;
                // Skips carriage-return bytes (value 13) by shifting the later bytes left, and is
                // counts them so only the kept bytes are decoded. Example: "AB\r" followed by a
                // zero byte, with iLen 10, decodes two bytes to "AB".
                for (i = 0; i < treb.length; i++) {
                    if (bRefArr[i + iBeginIndex] == 13) {
                        is++;
                        continue;
                    }
                    treb[i - is] = bRefArr[i + iBeginIndex];
                }
                outstring = new String(treb, 0, treb.length - is, charset);
            }

        } catch (Exception e) {
        }
        // Any exception, such as an unknown charset or reading past the array, leaves "", and the
        // result is trimmed either way.
        outstring = outstring.trim();
        return outstring;
    }

    public static String reverseByteToString(byte[] bRefArr, int iBeginIndex, int iLen) {
        // Complements every byte and then decodes with the platform default charset. reverseBytes
        // applies the same complement, so applying it twice restores the input.
        byte[] treb = new byte[iLen];
        for (int i = 0; i < iLen; i++) {
            byte tByte = (byte) (~bRefArr[i + iBeginIndex]);
            treb[i] = tByte;
        }
        return new String(treb);

    }

    public static byte[] reverseBytes(byte[] old) {
        byte[] bytes = new byte[old.length];
        for (int i = 0; i < old.length; i++) {
            bytes[i] = (byte) (~old[i]);
        }
        return bytes;
    }


    /**
     * add
     */
    public static double add(double a, double b) {
        // Going through Double.toString makes the sum work on each double's shortest decimal text,
        // so add(0.1, 0.2) returns 0.3 instead of 0.30000000000000004. NaN or infinite inputs make
        // the BigDecimal constructor throw.
        BigDecimal bg1 = new BigDecimal(Double.toString(a));
        BigDecimal bg2 = new BigDecimal(Double.toString(b));
        return bg1.add(bg2).doubleValue();
    }

    /**
     * sub
     */
    public static double sub(double a, double b) {
        // Same decimal-text approach for subtraction, so sub(0.3, 0.1) returns 0.2.
        BigDecimal bg1 = new BigDecimal(Double.toString(a));
        BigDecimal bg2 = new BigDecimal(Double.toString(b));
        return bg1.subtract(bg2).doubleValue();
    }

    public static String backPoint(double value) {
        // Works on the double's string form, so 12.5 becomes "12.5" and then "12".
        return backPoint(value + "");
    }

    public static String backPoint(String value) {
        int index = value.lastIndexOf(".");
        // Cuts at the last point only when it is past index 0 and the text ends in a digit. So
        // "12.5" gives "12", while "12.5%" and ".5" come back unchanged.
        if (index > 0 && value.charAt(value.length() - 1) >= '0' && value.charAt(value.length() - 1) <= '9') {
            return value.substring(0, index);
        } else {
            return value;
        }
    }

    public static String backPointZero(double value) {
        return backPointZero(value + "");
    }

    public static String backPointZero(String value) {
        if (value == null) {
            return null;
        }
        String pr = "";
        boolean isP = false;
        // A trailing "%" is set aside, zeros after the point are removed, a bare point is dropped
        // too, and then "%" is put back. So "12.500%" gives "12.5%" and "3.00" gives "3"; null
        // returns null.
        int index1 = value.lastIndexOf("%");

        if (index1 > -1) {
            pr = "%";
            value = value.substring(0, index1);
            isP = true;
        }
        int index2 = value.indexOf(".");
        if (index2 > 0) {
            for (int i = value.length() - 1; i > 0; i--) {
                char ch = value.charAt(i);
                if ('0' == ch && i > index2) {
                    value = value.substring(0, i);
                } else if ('.' == ch) {
                    value = value.substring(0, i);
                    break;
                } else {
                    break;
                }
            }
        }
        return isP ? value + pr : value;
    }

    /**
     * @param strArray 原字符窜数组
     * @param indexStr 需要删除的坐标字符窜
     * @return String[] 删除后新的字符窜数组
     */
    public static String[] removeStringArrayIndex(String[] strArray, String indexStr) {
        // indexStr is a comma-separated list of positions, so {"a","b","c","d"} with "1,3" gives
        // {"a","c"}. The result size is the original length minus the token count, so the tokens
        // must be distinct, in-range positions. A token that does not parse counts as position 0.
        String[] indexs = indexStr.split(",");
        String[] tempArrays = new String[strArray.length - indexs.length];

        int a = 0;
        boolean isFlag = false;
        for (int i = 0; i < strArray.length; i++) {
            isFlag = false;
            for (int j = 0; j < indexs.length; j++) {
                if (i == getInt(indexs[j], 0, 10)) {
                    isFlag = true;
                }
            }
            if (!isFlag) {
                tempArrays[a] = strArray[i];
                a++;
            }
        }
        return tempArrays;
    }

    public static String timeFormat(int time) {
        String timeF = "";
        // Pads to at least five digits, takes the hours before the last four digits and the
        // minutes after them, and drops the seconds. So 93000 gives "9:30" and 143000 gives
        // "14:30".
        String timeStr = fillLeftByZero(time, 5);
        int index = 2;
        if (timeStr.length() == 5) {
            index = 1;
        }
        timeF = timeStr.substring(0, index) + ":" + timeStr.substring(index, index + 2);
        return timeF;
    }


    /**
     * 成交量字符串的數據轉換，無法解析時原樣返回
     *
     * @param strValue 成交量字符串
     * @param n        小数精确位数
     * @param flag     是否轉換
     * @return String 转换后的字符串
     */
    public static String volumeFormat(String strValue, int n, boolean flag) {
        try {
            // Text that does not parse, null included, is returned as it is; otherwise it is
            // parsed again and passed to the double overload.
            Double.parseDouble(strValue);
        } catch (Exception e) {
            return strValue;
        }
        double value = getDouble(strValue, 0);
        return volumeFormat(value, n, flag);
    }

    /**
     * 成交量的数据转换
     *
     * @param value 成交量值
     * @param n     小数精确位数
     * @param flag  是否转换
     * @return String 转换后的字符串
     */
    public static String volumeFormat(double value, int n, boolean flag) {

        double realValue = Math.abs(value);
        String subfix = "";
        String result = "";

        // With flag set, the absolute size chooses B, M or K with at most two decimals, and the
        // sign is kept: -1500 gives "-1.5K" and 2500000 gives "2.5M". Values below 1000 are
        // truncated to an integer.
        if (flag) {
            if (realValue >= 1000000000) {
                result = unitConvert(value, 1000000000, 2, "B");
            } else if (realValue >= 1000000) {
                result = unitConvert(value, 1000000, 2, "M");
            } else if (realValue >= 1000) {
                result = unitConvert(value, 1000, 2, "K");
            } else {
                int data = (int) (value);
                result = data % 1000 + "";
            }
        } else {
            // Without flag, groups are built from the right, each pass taking ldata % 1000 padded
            // to three digits. So 1002003 gives ",003", then ",002,003", and finally leads with
            // "1".
            long ldata = (long) value;
            long result1 = ldata / 1000;
            while (result1 > 0) {
                long a = ldata % 1000;
                subfix = "," + fillLeftByZero(a, 3) + subfix;
                ldata = ldata / 1000;
                result1 = ldata / 1000;
            }
            if (!"".equals(subfix)) {
                result = ldata + subfix;
            } else {
                result = ldata + "";
            }
        }

        return result;
    }

    public static String volumeFormat2(double value, int n, boolean flag) {

        // Same scheme as volumeFormat on a ten-thousand scale. Units come from the BASE_BILION and
        // BASE_MILION strings for the 100000000 and 10000 tiers. Without flag, digits are grouped
        // by four, so 123456789 gives "1,2345,6789". With flag set, values below 10000 are
        // truncated to an integer.
        double realValue = Math.abs(value);
        String subfix = "";
        String result = "";
        if (flag) {
            if (realValue >= 100000000) {
                result = unitConvert(value, 100000000, 2, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION);
            } else if (realValue >= 10000) {
                result = unitConvert(value, 10000, 2, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION);
            } else {
                int data = (int) (value);
                result = data + "";
            }
        } else {
            long ldata = (long) value;
            long result1 = ldata / 10000;
            while (result1 > 0) {
                long a = ldata % 10000;
                subfix = "," + fillLeftByZero(a, 4) + subfix;
                ldata = ldata / 10000;
                result1 = ldata / 10000;
            }
            if (!"".equals(subfix)) {
                result = ldata + subfix;
            } else {
                result = ldata + "";
            }
        }

        return result;
    }


    @NonNull
    public static StockPriceChildren fillStockPriceChildrenData(ItemReport itemReport) {
        // Fills up to ten buy and sell levels of volume, broker count and price. A null source
        // array leaves its ten fields as StockPriceChildren's constructor set them. Otherwise
        // index 0 goes to the unsuffixed field and index 9 to the field ending in 10.
        StockPriceChildren value = new StockPriceChildren();
        int[] m_buyVol;
        int[] m_buyBrokersCount;
        float[] m_buyPrice;
        int[] m_sellVol;
        int[] m_sellBrokersCount;
        float[] m_sellPrice;
        //*************** 计算10档报价 *******************
        if (itemReport.m_buyVol != null) {
            // Indexes 0 to 9 are read from the NumberUtil copy taken with length 10, not from the
            // report's own array.
            m_buyVol = NumberUtil.copyIntArray(itemReport.m_buyVol, 10);
            value.buyVolume = m_buyVol[0];
            value.buyVolume2 = m_buyVol[1];
            value.buyVolume3 = m_buyVol[2];
            value.buyVolume4 = m_buyVol[3];
            value.buyVolume5 = m_buyVol[4];
            value.buyVolume6 = m_buyVol[5];
            value.buyVolume7 = m_buyVol[6];
            value.buyVolume8 = m_buyVol[7];
            value.buyVolume9 = m_buyVol[8];
            value.buyVolume10 = m_buyVol[9];
        }
        if (itemReport.m_buyBrokersCount != null) {
            m_buyBrokersCount = NumberUtil.copyIntArray(itemReport.m_buyBrokersCount, 10);
            value.buyBrokers = m_buyBrokersCount[0];
            value.buyBrokers2 = m_buyBrokersCount[1];
            value.buyBrokers3 = m_buyBrokersCount[2];
            value.buyBrokers4 = m_buyBrokersCount[3];
            value.buyBrokers5 = m_buyBrokersCount[4];
            value.buyBrokers6 = m_buyBrokersCount[5];
            value.buyBrokers7 = m_buyBrokersCount[6];
            value.buyBrokers8 = m_buyBrokersCount[7];
            value.buyBrokers9 = m_buyBrokersCount[8];
            value.buyBrokers10 = m_buyBrokersCount[9];
        }
        if (itemReport.m_buyPrice != null) {
            m_buyPrice = NumberUtil.copyFloatArray(itemReport.m_buyPrice, 10);
            value.buyPrice = m_buyPrice[0];
            value.buyPrice2 = m_buyPrice[1];
            value.buyPrice3 = m_buyPrice[2];
            value.buyPrice4 = m_buyPrice[3];
            value.buyPrice5 = m_buyPrice[4];
            value.buyPrice6 = m_buyPrice[5];
            value.buyPrice7 = m_buyPrice[6];
            value.buyPrice8 = m_buyPrice[7];
            value.buyPrice9 = m_buyPrice[8];
            value.buyPrice10 = m_buyPrice[9];
        }
        if (itemReport.m_sellVol != null) {
            m_sellVol = NumberUtil.copyIntArray(itemReport.m_sellVol, 10);
            value.sellVolume = m_sellVol[0];
            value.sellVolume2 = m_sellVol[1];
            value.sellVolume3 = m_sellVol[2];
            value.sellVolume4 = m_sellVol[3];
            value.sellVolume5 = m_sellVol[4];
            value.sellVolume6 = m_sellVol[5];
            value.sellVolume7 = m_sellVol[6];
            value.sellVolume8 = m_sellVol[7];
            value.sellVolume9 = m_sellVol[8];
            value.sellVolume10 = m_sellVol[9];
        }
        if (itemReport.m_sellBrokersCount != null) {
            m_sellBrokersCount = NumberUtil.copyIntArray(itemReport.m_sellBrokersCount, 10);
            value.sellBrokers = m_sellBrokersCount[0];
            value.sellBrokers2 = m_sellBrokersCount[1];
            value.sellBrokers3 = m_sellBrokersCount[2];
            value.sellBrokers4 = m_sellBrokersCount[3];
            value.sellBrokers5 = m_sellBrokersCount[4];
            value.sellBrokers6 = m_sellBrokersCount[5];
            value.sellBrokers7 = m_sellBrokersCount[6];
            value.sellBrokers8 = m_sellBrokersCount[7];
            value.sellBrokers9 = m_sellBrokersCount[8];
            value.sellBrokers10 = m_sellBrokersCount[9];
        }
        if (itemReport.m_sellPrice != null) {
            m_sellPrice = NumberUtil.copyFloatArray(itemReport.m_sellPrice, 10);
            value.sellPrice = m_sellPrice[0];
            value.sellPrice2 = m_sellPrice[1];
            value.sellPrice3 = m_sellPrice[2];
            value.sellPrice4 = m_sellPrice[3];
            value.sellPrice5 = m_sellPrice[4];
            value.sellPrice6 = m_sellPrice[5];
            value.sellPrice7 = m_sellPrice[6];
            value.sellPrice8 = m_sellPrice[7];
            value.sellPrice9 = m_sellPrice[8];
            value.sellPrice10 = m_sellPrice[9];
        }
        return value;
    }


}
