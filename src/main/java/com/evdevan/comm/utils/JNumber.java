/*
 * Static helpers that convert quote data between text and numbers for display. They parse numbers
 * leniently, round to fixed decimals with BigDecimal half-up, read or add K/M/B suffixes and
 * resource unit strings, and pick rise/fall colors from Android resources. Most methods stand
 * alone. volumeFormatChina passes unit scaling to unitConvert and digit grouping to
 * fillLeftByZero, getTwoNumberCompareColor feeds a comparison sign into getColorByPrice, and
 * maintainDigit delegates to round. formatDouble and formatFloat share one DecimalFormat and reset
 * its pattern on every call, and getColorByPrice also reads a stored preference and the global
 * night-skin flag.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdevan.comm.R;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 格式化数据
 */
public class JNumber {

  /**
   * Shared by formatDouble and formatFloat. Each applies its own pattern right before formatting,
   * so a pattern left by an earlier call never carries over.
   */
  private static DecimalFormat format = new DecimalFormat();

  /**
   * 字符串转换成浮点型
   *
   * @param value
   * @return
   */
  public static Float getFloat(String value) {
    // Any text that fails to parse, including null, empty or the "--" placeholder, comes back as 0
    // instead of throwing.
    try {
      return Float.parseFloat(value);
    } catch (Exception e) {
      return Float.valueOf(0);
    }
  }

  /**
   * Same fallback as getFloat: null or unparsable text gives 0.0.
   */
  public static Double getDouble(String value) {
    try {
      return Double.parseDouble(value);
    } catch (Exception e) {
      return Double.valueOf(0);
    }
  }

  /**
   * Truncates toward zero rather than rounding: "12.7" splits to "12" and gives 12, and "-0.5"
   * gives "-0", which parses to 0. Text with e or E goes through BigDecimal's plain form, so
   * "1.5E3" becomes "1500" and parses, while "1.23E1" becomes "12.3" and falls back to 0. Values
   * beyond int range, or an empty part before the dot as in ".5", also end in 0.
   */
  public static int getInteger(String value) {
    String v = "";
    if (value.contains(".")) {
      if(value.contains("e") || value.contains("E")) {
        // Here and in the no-dot branch below, the BigDecimal is built outside the try, so text
        // that holds an e but is not a number throws NumberFormatException to the caller.
        BigDecimal bd=new BigDecimal(value);
        try {
          return Integer.parseInt(bd.toPlainString());
        } catch (Exception e) {
          return 0;
        }
      }
      // split takes a regex, so the dot is escaped. Only the part before the first dot is kept.
      String[] split = value.split("\\.");
      if (split != null && split.length > 0) {
        v = split[0];
      }
    }else {
      if(value.contains("e") || value.contains("E")) {
        BigDecimal bd=new BigDecimal(value);
        try {
          return Integer.parseInt(bd.toPlainString());
        } catch (Exception e) {
          return 0;
        }
      }
    }
    // v stays empty when there was no dot or nothing before it, and then the whole input is
    // parsed.
    if (!TextUtils.isEmpty(v)) {
      value = v;
    }
    try {
      return Integer.parseInt(value);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Returns Java's default double text, e.g. 2.5 as "2.5", and 1.0E7 in exponent form.
   */
  public static String getDouble(double value, int i) {
    return String.valueOf(value);
  }

  /**
   * 保留两位小数，四舍五入
   *
   * @param value
   * @return
   */
  public static String keepTwoDecimal(String value) {
    // null, empty and the "--" placeholder all give "--". Other text that is not a decimal number
    // makes new BigDecimal throw NumberFormatException.
    if (!"".equals(value) && !"--".equals(value) && null != value) {
      DecimalFormat df = new DecimalFormat("#0.00");
      // Rounding happens on the exact decimal text before the double conversion: "2.345" becomes
      // 2.35 and prints "2.35", while "7" prints "7.00" through the #0.00 pattern.
      double keepTwo = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
      // A rounded zero, including the negative zero left by "-0.001", is returned as a fixed
      // "0.00" so no minus sign reaches the display.
      if (keepTwo == 0) {
        return "0.00";
      } else {
        return df.format(keepTwo);
      }
    } else {
      return "--";
    }
  }

  /**
   * 保留三位小数，四舍五入
   *
   * @param value
   * @return
   */
  public static String keepThreeDecimal(String value) {
    if (!"".equals(value) && !"--".equals(value) && null != value) {
      double keepThree = new BigDecimal(value).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
      // String.valueOf drops trailing zeros, so "1.2" gives "1.2" and "1.23456" gives "1.235".
      // Values of 10^7 or more print in exponent form such as "1.0E7".
      return String.valueOf(keepThree);
    } else {
      return "--";
    }
  }

  /**
   * 保留两位小数，四舍五入
   *
   * @param f
   * @return
   */
  public static double keepTwoDecimal(float f) {
    try {
      // new BigDecimal(float) uses the float's exact binary value, so 1.005f (really 1.00499999…)
      // rounds to 1.0, not 1.01. NaN or infinity throw inside, and the method then returns 0.
      return new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * 查询返回的成交额
   *
   * @param cje
   * @return
   */
  public static double getCJEByUnit(String cje) {
    // Only the first unit found is applied, checked in the order B, M, K anywhere in the text:
    // "1.5M" gives 1500000.0 and "2b" gives 2.0E9. Text with no unit, such as "500", and empty
    // text return 0. A non-numeric remainder throws NumberFormatException.
    double MIN = 1000;
    double MILLION = 1000000;
    double BILLION = 1000000000;
    double CJE = 0;
    if (!TextUtils.isEmpty(cje)) {
      if (cje.contains("B") || cje.contains("b")) {
        CJE = Double.valueOf(cje.replace("B", "").replace("b", "")) * BILLION;
      } else if (cje.contains("M") || cje.contains("m")) {
        CJE = Double.valueOf(cje.replace("M", "").replace("m", "")) * MILLION;
      } else if (cje.contains("K") || cje.contains("k")) {
        CJE = Double.valueOf(cje.replace("K", "").replace("k", "")) * MIN;
      }
    }
    return CJE;
  }

  /**
   * Returns the integer part as text for values up to 100: "85.6" gives "85". Values above 100,
   * text that does not parse, and text without a dot (indexOf gives -1 and substring throws) all
   * return the empty string.
   */
  public static String keepTwoFloat(String socore) {
    try {
      Float value = Float.valueOf(socore);
      if (value <= 100.0f) {
        int end = socore.indexOf(".");
        socore = socore.substring(0, end);
        return socore;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * 保留四位小数，四舍五入
   *
   * @param f
   * @return
   */
  public static double keepFourDecimal(float f) {
    // Same binary-expansion effect as keepTwoDecimal(float). NaN or infinity make new BigDecimal
    // throw NumberFormatException, which is not caught here.
    return new BigDecimal(f).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * 格式化Double
   *
   * @param value
   * @param fmt
   * @return
   */
  public static String formatDouble(double value, String fmt) {
    // NaN shows as the "--" placeholder.
    if (Double.isNaN(value)) return "--";
    format.applyPattern(fmt);
    return format.format(value);
  }

  /**
   * 格式化Float
   *
   * @param value
   * @param fmt
   * @return
   */
  public static String formatFloat(float value, String fmt) {
    // Both NaN and infinities show as "--".
    if (Float.isNaN(value) || Float.isInfinite(value)) return "--";
    format.applyPattern(fmt);
    return format.format(value);
  }

  /**
   * 格式化带单位(K/M)的成交量
   *
   * @param code
   * @param volStr
   * @return
   */
  public static String changeUnit(String code, String volStr) {
    // Null or empty input shows as "0".
    if (TextUtils.isEmpty(volStr)) return "0";
    try {
      // Only the last character is inspected as a unit: "2.5K" becomes 2500.0 and "1.2m" becomes
      // 1200000.0 before formatting.
      String lastOneStr = volStr.substring(volStr.length() - 1, volStr.length());
      String handNoUnitNumStr;
      float fl;
      if (lastOneStr.equals("K") || lastOneStr.equals("k")) {
        handNoUnitNumStr = volStr.substring(0, volStr.length() - 1);
        fl = Float.parseFloat(handNoUnitNumStr) * 1000;
      } else if (lastOneStr.equals("M") || lastOneStr.equals("m")) {
        handNoUnitNumStr = volStr.substring(0, volStr.length() - 1);
        fl = Float.parseFloat(handNoUnitNumStr) * 1000000;
      } else {
        // Without a unit the number goes straight to formatValueWithUnit2. formatValueWithUnitToA
        // is used only for unit-suffixed values whose code passes isSH or isSZ.
        fl = Float.parseFloat(volStr);
        if (ReportBase.isSH(code) || ReportBase.isSZ(code)) {
          fl = fl / 1;
        }
        return StockUtil.formatValueWithUnit2(fl, code);
      }
      if (ReportBase.isSH(code) || ReportBase.isSZ(code)) {
        return StockUtil.formatValueWithUnitToA(fl);
      }
      return StockUtil.formatValueWithUnit2(fl, code);
    } catch (Exception e) {
      // Any parse or formatting failure returns the input text unchanged.
      return volStr;
    }
  }


  public static String getTradeDetailVol(String stockCode, int vol) {
    //先除100的量比，然后在加萬
    if (ReportBase.isSH(stockCode) || ReportBase.isSZ(stockCode)) {
      // Integer division drops the remainder: a vol of 1234 becomes 12 for codes that pass isSH or
      // isSZ.
      vol /= 100;
    }
    return StockUtil.formatValueWithUnit2(vol, stockCode);
  }


  /**
   * 保持数字位数规则，按照标杆保留精度
   *
   * @param standardNumber 待精度保留的数字（例如1.1122334455）
   * @param leavingNumber  标准数字（例如1.23456）
   * @return 保持标准精度值的数字（例如1.11223）
   */
  public static double maintainDigit(double standardNumber, double leavingNumber) {
    // The scale comes from the decimal text of leavingNumber: 2.5 gives scale 1, so 3.14159
    // becomes 3.1. A whole number like 100.0 prints as "100.0" and still keeps one place. Values
    // whose text is in exponent form, such as 1.0E10, give a negative scale, and round then throws
    // IllegalArgumentException.
    BigDecimal standard = new BigDecimal(String.valueOf(leavingNumber));
    int scale = standard.scale();
    return round(standardNumber, scale);
  }

  public static double round(Double value, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("The scale must be a positive integer or zero");
    }
    // Going through Double.toString avoids binary expansion, so 1.005 rounds half-up to 1.01. A
    // null value counts as 0.
    BigDecimal b = value == null ? new BigDecimal("0.0") : new BigDecimal(Double.toString(value));
    BigDecimal one = new BigDecimal("1");
    // Dividing by one at the wanted scale is the rounding step itself.
    return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * 格式化成交額/成交量
   *
   * @param originNum
   * @param s
   * @param context
   * @return
   */
  public static String volumeFormatChina(double originNum, boolean s, Context context) {
    String rltStr = "";
    // Thresholds are tested on the magnitude while the signed value is passed on, so -250000000
    // still reaches the first unit and keeps its sign.
    double tmpOriginNum = Math.abs(originNum);
    if (s) {
      // 亿
      if (tmpOriginNum >= 100000000d) {
        // For example, 123456789 divides to 1.23456789, which unitConvert cuts to "1.23" before
        // appending the unit string.
        rltStr = unitConvert(originNum, 100000000d, 2, context.getResources().getString(R.string.base_bilion));
        // 万
      } else if (tmpOriginNum >= 10000d) {
        rltStr = unitConvert(originNum, 10000d, 2, context.getResources().getString(R.string.base_milion));
      } else {
        // Below the lower threshold the value is truncated, so 9999.9 shows as "9999".
        rltStr += (int) (originNum);
      }
    } else {
      // Groups the integer part in blocks of four digits: 123456789 yields ",6789", then
      // ",2345,6789", and the remaining 1 is prefixed to give "1,2345,6789". The fraction is
      // dropped. Because rest is never positive for a negative value, negatives come back without
      // separators.
      long n = (long) originNum;
      long rest = n / 10000L;
      String postfix = ",";
      while (rest > 0) {
        // fillLeftByZero keeps inner blocks four digits wide, so 10005 becomes "1,0005".
        rltStr = postfix + fillLeftByZero(n % 10000L, 4) + rltStr;
        n = n / 10000L;
        rest = n / 10000L;
      }
      if (!"".equals(rltStr)) {
        rltStr = n + rltStr;
      } else {
        rltStr = n + rltStr;
      }
    }
    return rltStr;
  }

  /**
   * Rounds half-up by adding 5 at the first dropped decimal place, with the sign of the value,
   * then cutting the text. With decimal 2, 1.23456 becomes 1.23956 and is cut to "1.23", while
   * 1.2379 becomes 1.2429 and is cut to "1.24". Values with no more than decimal fraction digits
   * are left as they are.
   */
  private static String unitConvert(double originNum, double unit, int decimal, String prefix) {
    double rlt = originNum / unit;
    String rltStr = String.valueOf(rlt);
    int dotIndex = rltStr.indexOf(".");
    if (dotIndex > -1) {
      String dropStr = rltStr.substring(dotIndex + 1);
      if (dropStr.length() > decimal) {
        StringBuffer addStr = new StringBuffer("0.");
        for (int i = 0; i < decimal; i++) {
          addStr.append("0");
        }
        addStr.append("5");
        rlt += Math.copySign(Double.valueOf(addStr.toString()), rlt);
        rltStr = String.valueOf(rlt);
        int endIdx = dotIndex + 1 + decimal;
        rltStr = rltStr.substring(0, endIdx > rltStr.length() ? rltStr.length() : endIdx);
      }
    }
    // 去掉末尾多余的0和小数点
    int rltLen;
    // Scans from the end past zeros. On a nonzero digit it keeps everything through that digit,
    // and on the dot it cuts the dot off, so "1.50" becomes "1.5" and "2.0" becomes "2".
    for (rltLen = rltStr.length() - 1; rltLen >= 0; rltLen--) {
      char c = rltStr.charAt(rltLen);
      if ((c > '0') && (c <= '9')) {
        rltLen++;
        break;
      }
      if (c == '.') {
        break;
      }
    }
    // If no dot or nonzero digit is found, rltLen ends at -1 and the text is used whole.
    if ((rltLen >= 0) && (rltLen < rltStr.length())) {
      return rltStr.substring(0, rltLen) + prefix;
    }
    return rltStr + prefix;
  }

  /**
   * Pads with leading zeros up to len characters: 5 with len 4 gives "0005". Longer text is
   * returned as it is.
   */
  private static String fillLeftByZero(long src, int len) {
    String target = src + "";
    while (target.length() < len) {
      target = "0" + target;
    }
    return target;
  }


  //昨收与现价对比，按涨跌取颜色
  public static int getTwoNumberCompareColor(Context context, Float preClose, Float newPrice) {

    // Float.compareTo yields -1, 0 or 1, which getColorByPrice then reads as a fall, no change or
    // a rise of newPrice over preClose.
    int subtract = newPrice.compareTo(preClose);

    String resultData = subtract + "";

    return JNumber.getColorByPrice(resultData, context);

  }





  //判断价格是否大于0
  public static boolean isPriceOverZero(String p) {
    try {
      double price = Double.parseDouble(p);
      // Only a strictly positive parse returns true. Zero, negatives, NaN, null and unparsable
      // text return false.
      if (price > 0) return true;
    } catch (Exception e) {
      return false;
    }
    return false;
  }


  //判断给现价是否增加+
  public static String isAddJiaTag(String price) {
    String resultPrice = "";
    boolean priceOverZero = JNumber.isPriceOverZero(price);
    // Only positive prices get a leading plus, e.g. "1.5" becomes "+1.5". "0" and "-1.5" come back
    // unchanged.
    if (priceOverZero) resultPrice = "+";
    resultPrice += price;
    return  resultPrice;
  }



  /**
   * 根据涨跌及红涨绿跌设置取颜色
   *
   * @param priceStr
   * @return
   */
  public static int getColorByPrice(String priceStr, Context context) {
    // The day-skin gray is the result for empty text, "--", zero in day skin, and text that fails
    // to parse, even under the night skin.
    int priceColor = context.getResources().getColor(R.color.jyb_base_color_666);
    try {
      if (TextUtils.isEmpty(priceStr) || priceStr.equals("--")) return priceColor;
      Double priceDouble = Double.valueOf(priceStr);
      JPreferences jpreferences = JPreferences.getInstance(context);
      boolean isRedDiaoColor = true;
      // A stored hzldfg of 0, also the default when unset, keeps positives red and negatives
      // green. Any other value swaps the two.
      if (jpreferences.getInt("hzldfg", 0) == 0) {
        isRedDiaoColor = true;
      } else {
        isRedDiaoColor = false;
      }

      if (!BaseConfig.IS_NIGHT_SKIN) {
        if (priceDouble < 0) {
          priceColor = isRedDiaoColor ? context.getResources().getColor(R.color.jyb_base_color_green) : context.getResources().getColor(R.color.jyb_base_color_red);
        } else if (priceDouble > 0) {
          priceColor = isRedDiaoColor ? context.getResources().getColor(R.color.jyb_base_color_red) : context.getResources().getColor(R.color.jyb_base_color_green);
        } else {
          priceColor = context.getResources().getColor(R.color.jyb_base_color_666);
        }


      } else {
        if (priceDouble < 0) {
          priceColor = isRedDiaoColor ? context.getResources().getColor(R.color.night_base_green_color) : context.getResources().getColor(R.color.night_base_red_color);
        } else if (priceDouble > 0) {
          priceColor = isRedDiaoColor ? context.getResources().getColor(R.color.night_base_red_color) : context.getResources().getColor(R.color.night_base_green_color);
        } else {
          priceColor = context.getResources().getColor(R.color.night_base_text_color_666);
        }

      }

    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return priceColor;
  }

  /**
   * 转换为带正负号的百分比字符串
   *
   * @param priceStr
   * @return
   */
  public static String getPriceString(String priceStr) {
    // Appends a percent sign to Java's double text and adds a plus only for positives: "1.5" gives
    // "+1.5%", "-2" gives "-2.0%" and "0" gives "0.0%". Empty or unparsable text gives "".
    String priceResult = "";
    try {
      if (TextUtils.isEmpty(priceStr)) return priceResult;
      Double priceDouble = Double.valueOf(priceStr);

      if (priceDouble > 0) {
        priceResult = "+" + priceDouble + "%";
      } else if (priceDouble == 0) {
        priceResult = priceDouble + "%";
      } else {
        priceResult = priceDouble + "%";
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return priceResult;
  }

  /**
   * 获取中文数字
   *
   * @return
   */
  public static String getChineseNum(Context context, int index) {

    String str = "";

    // Indexes 1 through 20 each map to their own string resource. Any other index falls back to
    // the resource for 1.
    switch (index) {
      case 1:
        str = context.getResources().getString(R.string.base_strin_number1);
        break;
      case 2:
        str = context.getResources().getString(R.string.base_strin_number2);
        break;
      case 3:
        str = context.getResources().getString(R.string.base_strin_number3);
        break;
      case 4:
        str = context.getResources().getString(R.string.base_strin_number4);
        break;
      case 5:
        str = context.getResources().getString(R.string.base_strin_number5);
        break;
      case 6:
        str = context.getResources().getString(R.string.base_strin_number6);
        break;
      case 7:
        str = context.getResources().getString(R.string.base_strin_number7);
        break;
      case 8:
        str = context.getResources().getString(R.string.base_strin_number8);
        break;
      case 9:
        str = context.getResources().getString(R.string.base_strin_number9);
        break;
      case 10:
        str = context.getResources().getString(R.string.base_strin_number10);
        break;
      case 11:
        str = context.getResources().getString(R.string.base_strin_number11);
        break;
      case 12:
        str = context.getResources().getString(R.string.base_strin_number12);
        break;
      case 13:
        str = context.getResources().getString(R.string.base_strin_number13);
        break;
      case 14:
        str = context.getResources().getString(R.string.base_strin_number14);
        break;
      case 15:
        str = context.getResources().getString(R.string.base_strin_number15);
        break;
      case 16:
        str = context.getResources().getString(R.string.base_strin_number16);
        break;
      case 17:
        str = context.getResources().getString(R.string.base_strin_number17);
        break;
      case 18:
        str = context.getResources().getString(R.string.base_strin_number18);
        break;
      case 19:
        str = context.getResources().getString(R.string.base_strin_number19);
        break;
      case 20:
        str = context.getResources().getString(R.string.base_strin_number20);
        break;
      default:
        str = context.getResources().getString(R.string.base_strin_number1);
        break;

    }

    return str;
  }


  /**
   * 按价格区间决定保留的小数位数
   *
   * @param originalPrice
   * @return
   */
  public static String dealWithGlobOPrice(float originalPrice) {
    String dealPriceStr = null;
    try {
      // Decimal places shrink as the price grows: 9.5 gives "9.5000", 123.456 gives "123.46" and
      // 1500.7 gives "1501". Negatives take the four-place branch, and NaN matches no branch, so
      // the result stays null.
      if (originalPrice < 10) {
        dealPriceStr = new DecimalFormat("0.0000").format(originalPrice);
      } else if (originalPrice >= 10 && originalPrice < 1000) {
        dealPriceStr = new DecimalFormat("0.00").format(originalPrice);
      } else if (originalPrice >= 1000) {
        dealPriceStr = new DecimalFormat("0").format(originalPrice);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return dealPriceStr;
  }

  /**
   * 获取市值去除最后的单位
   *
   * @param str
   * @return
   */
  public static String getMoneyRemoveUnit(String str) {

    String leftStr = null;
    String resultStr = null;
    try {

      // The million-unit value is reformatted with no decimals and the billion-unit value with
      // two, then the unit is appended again. For example, "123.6" plus the million unit becomes
      // "124" plus that unit. Text with neither unit is returned unchanged.
      if (str.contains(LanguageTransferUtils.getInstance().BASE_MILION)) {
        resultStr = str.replace(LanguageTransferUtils.getInstance().BASE_MILION, " ");
        leftStr = resultStr.trim();

        leftStr = new DecimalFormat("0").format(Float.valueOf(leftStr));

        resultStr = leftStr;

        str = resultStr + LanguageTransferUtils.getInstance().BASE_MILION;
      } else if (str.contains(LanguageTransferUtils.getInstance().BASE_BILION)) {
        resultStr = str.replace(LanguageTransferUtils.getInstance().BASE_BILION, " ");
        leftStr = resultStr.trim();

        leftStr = new DecimalFormat("0.00").format(Float.valueOf(leftStr));

        resultStr = leftStr;
        str = resultStr + LanguageTransferUtils.getInstance().BASE_BILION;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
      // On a parse failure the result is the text with the unit replaced by a space, since
      // resultStr was set before Float.valueOf threw.
      str = resultStr;
    }

    return str;
  }

}
