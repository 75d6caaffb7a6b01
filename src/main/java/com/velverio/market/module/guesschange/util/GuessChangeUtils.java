/*
 * Static helpers for the guess screens that turn server responses into display text and push it
 * into TextViews. The response readers walk nested beans and stop silently at the first null
 * level, leaving an empty result or the view untouched. getApTypeByStockId reads the shared
 * GuessAPCache list, so gotoNextGuessStock yields apType 2 only after that list has been filled
 * with the matching stock. The remaining helpers format guess values, map bonus types to text and
 * size, shrink heavily ellipsized text and encode bitmaps as PNG bytes.
 */
package com.velverio.market.module.guesschange.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.reportService.response.ResponseStockPicks;
import com.evdevan.comm.utils.CommViewUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.activity.GuessChangeIndexActivity;
import com.velverio.market.module.guesschange.domain.GuessAPCache;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.service.newstockService.response.ResponseNewStockIussueDetails;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class GuessChangeUtils
{
    /**
     * Log tag used when judgeTextViewOver finds no layout.
     */
    private static final String TAG = "GuessCUtils";
    /**
     * 处理上市详情的发行价
     *
     * @param rNewStockDetailsBrief
     * @return
     */
    public static String dealResponseNewStockDetailsBriefData(ResponseNewStockDetailsBrief rNewStockDetailsBrief)
    {
        // Starts empty, so a null at any level of the response yields an empty string rather than
        // null.
        String floorCeiling = "";
        if (rNewStockDetailsBrief != null)
        {
            ResponseNewStockDetailsBrief.DataBean respData = rNewStockDetailsBrief.getData();
            if (respData != null)
            {
                ResponseNewStockDetailsBrief.DataBean.IssuanceinfoBean respInfo = respData.getIssuanceinfo();
                if (respInfo != null)
                {
                    ResponseNewStockIussueDetails.DataBean.IpopriceBean respIpoPriceInfo = respInfo.getIpoprice();
                    if (respIpoPriceInfo != null)
                    {
                        String floor = respIpoPriceInfo.getFloor();
                        String ceil = respIpoPriceInfo.getCeiling();
                        // Example: floor "10.5" and ceiling "12.0" give "10.5~12.0". Plain
                        // concatenation turns a null part into the text "null".
                        floorCeiling = floor + "~" + ceil;
                    }
                }
            }
        }
        return floorCeiling;
    }

    /**
     * 处理选中股票在列表中的显示
     *
     * @param responseStockPicks
     */
    public static void dealResponseStockPicksData(Context context, ResponseStockPicks responseStockPicks, TextView tvPriceInfo, TextView tvCompanyName)
    {
        int str_red = 0;
        int str_green = 0;
        // A stored 0, which is also the default when the key is unset, keeps red for rises and
        // green for falls; any other value swaps them. Either way str_red ends up holding the
        // rising colour and str_green the falling one.
        if (JPreferences.getInstance(context).getInt("hzldfg", 0) == 0)
        {
            // 红涨绿跌
            str_red = context.getResources().getColor(R.color.night_base_red_color);
            str_green = context.getResources().getColor(R.color.night_base_green_color);
        }
        else
        {
            //红跌绿涨
            str_red = context.getResources().getColor(R.color.night_base_green_color);
            str_green = context.getResources().getColor(R.color.night_base_red_color);
        }
        if (responseStockPicks != null)
        {
            ResponseStockPicks.DataBean respData = responseStockPicks.getData();
            if (respData != null)
            {
                List<ResponseStockPicks.DataBean.ListBean> respList = respData.getList();
                // Only the first list entry is shown; a null or empty list leaves both views and
                // their colours as they were.
                if (respList != null && respList.size() != 0)
                {
                    ResponseStockPicks.DataBean.ListBean respInfo = respList.get(0);
                    if (respInfo != null)
                    {
                        StringBuilder priceSB = new StringBuilder();
                        String companyPrice = respInfo.getXj();
                        String companyFluctuation = respInfo.getZd();
                        String companyIncrease = respInfo.getZdf();
                        String companyName = respInfo.getName();
                        String companyCode = respInfo.getCode();

                        boolean needPadding = true;
                        // Both change fields must be non-null here. A '-' in either of them counts
                        // as a fall, so the falling colour and the unsigned format are used.
                        if (companyFluctuation.contains("-") || companyIncrease.contains("-"))
                        {
                            needPadding = false;
                            tvPriceInfo.setTextColor(str_green);
                        }
                        else
                        {
                            // The '+' added here is harmless when parsed below, because
                            // Double.parseDouble accepts a leading plus: "+1.2" parses to 1.2, and
                            // the output shows a single '+'.
                            companyFluctuation = String.valueOf("+" + companyFluctuation);
                            companyIncrease = String.valueOf("+" + companyIncrease);
                            tvPriceInfo.setTextColor(str_red);
                            needPadding = true;
                        }
                        if (needPadding)
                        {
                            // Example: price "9.5", change "0.3" and percent "3.26" give "9.50
                            // +0.30 +3.26%". Each value must parse as a number, or
                            // NumberFormatException propagates to the caller.
                            priceSB.append(String.format("%.2f", Double.parseDouble(companyPrice)) + " ");
                            priceSB.append("+" + String.format("%.2f", Double.parseDouble(companyFluctuation)) + " ");// 涨跌额
                            priceSB.append("+" + String.format("%.2f", Double.parseDouble(companyIncrease)) + "%");// 涨跌幅
                        }
                        else
                        {
                            // Negative values keep their own sign, so a change of "-0.3" becomes
                            // "-0.30" with no extra prefix.
                            priceSB.append(String.format("%.2f", Double.parseDouble(companyPrice)) + " ");
                            priceSB.append(String.format("%.2f", Double.parseDouble(companyFluctuation)) + " ");// 涨跌额
                            priceSB.append(String.format("%.2f", Double.parseDouble(companyIncrease)) + "%");// 涨跌幅
                        }

                        tvPriceInfo.setText(priceSB.toString());
                        // Written as "name(code)" with the code passed through
                        // StockUtil.getStockCode; dealTextViewCompany can later cut this at the
                        // '('.
                        tvCompanyName.setText(companyName + "(" + StockUtil.getStockCode(companyCode) + ")");
                    }
                }
            }
        }
    }

    public static String dealGuessNum(float guessNum){
        
        // Rounds half-up to one decimal with the default locale, so 500.95f becomes "501.0".
        String num = String.format("%.1f", guessNum);

        // Any value that rounds to "501.0", such as 500.96 or 501.04, is shown as "500.9"; "501.1"
        // and above pass through unchanged.
        if(num.equals("501.0")){
            return "500.9";
        }
        return num;
    }

    public static String dealGuessDataListName(String name)
    {
        // Identity: the name is returned exactly as given, including null.
        return name;
    }

    /**
     * 跳转到另外一只股票界面
     *
     * @param context
     */
    public static void gotoNextGuessStock(Context context, String stockCode, String stockName)
    {
        // Builds the entry handed to GuessChangeIndexActivity under the "NewStockData" extra.
        // guessType is fixed at 2, and apType comes from the cached list.
        NewStockHomeInfo.DataBean nextStock = new NewStockHomeInfo.DataBean();
        nextStock.setCode(stockCode);
        nextStock.setName(stockName);
        nextStock.guessType = 2;
        nextStock.apType = getApTypeByStockId(stockCode);
        Intent gotoGuesIndex = new Intent();
        gotoGuesIndex.setClass(context, GuessChangeIndexActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("NewStockData", nextStock);
        gotoGuesIndex.putExtras(data);
        context.startActivity(gotoGuesIndex);
    }

    public static int getApTypeByStockId(String stockId){
        boolean isApStokcId = false;
        // Linear scan over every cached entry that keeps going after a match. Null entries are
        // skipped, but each non-null entry must have a non-null code because equals is called on
        // it.
        for (NewStockHomeInfo.DataBean apDataBean : GuessAPCache.dataBeans) {

            if( apDataBean != null && apDataBean.getCode().equals(stockId)){

                isApStokcId = true;
            }
        }
        // Example: if the cache holds code "A", getApTypeByStockId("A") returns 2, while any other
        // id, or an empty cache, returns 1.
        if(isApStokcId){
            return 2;
        }else{
            return 1;
        }
    }

    /**
     * 截去名字(代码)中的代码部分
     *
     * @param textView
     */
    public static void dealTextViewCompany(TextView textView)
    {
        // Example: "Alpha(300001)" becomes "Alpha". Empty text, or text without '(', is left as it
        // is.
        String company = textView.getText().toString();
        if (!TextUtils.isEmpty(company))
        {
            if (company.contains("("))
            {
                company = company.substring(0, company.indexOf("("));
                textView.setText(company);
            }
        }
    }

    /**
     * 根据信息详情填入对应的信息
     *
     * @param rNewStockDetailsBrief
     * @param textView
     */
    public static void setTextViewByResponseNewStockDetailsBrief(ResponseNewStockDetailsBrief rNewStockDetailsBrief, TextView textView)
    {
        // The view is written only when every level down to the issuance info exists; otherwise
        // its previous text stays.
        String text;
        if (rNewStockDetailsBrief != null)
        {
            ResponseNewStockDetailsBrief.DataBean respData = rNewStockDetailsBrief.getData();
            if (respData != null)
            {
                ResponseNewStockDetailsBrief.DataBean.IssuanceinfoBean respInfo = respData.getIssuanceinfo();
                if (respInfo != null)
                {
                    String code = respInfo.getCode();
                    text = respInfo.getName() + "(" + StockUtil.getStockCode(code) + ")";
                    textView.setText(text);
                }
            }
        }
    }

    /**
     * 根据字符串奖金类型进行文字填入处理
     *
     * @param context
     * @param bonusType
     * @param bonusNum
     * @param textView
     */
    public static void dealBonusType(Context context, int bonusType, int bonusNum, int fromCode, TextView textView)
    {
        // Type 1 shows the amount after a yuan sign, and types 2 and 3 show fixed resource
        // strings. When fromCode is 1, the size is also set: 18dp for cash, and 10dp left-aligned
        // for the other two. With any other fromCode, the earlier size and gravity remain.
        switch (bonusType)
        {
            case 1:
                textView.setText(String.valueOf("￥" + bonusNum));
                if (fromCode == 1)
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                break;
            case 2:
                textView.setText(context.getResources().getString(R.string.yi_ge_yue_gao_ji_hang_qing));
                if (fromCode == 1)
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setGravity(Gravity.LEFT);
                }
                break;
            case 3:
                textView.setText(context.getResources().getString(R.string.yi_ci_xing_gu_ding_yue_fu_wu));
                if (fromCode == 1)
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setGravity(Gravity.LEFT);
                }
                break;
            // Unknown types always reset to "--" at 18dp, centred, whatever fromCode is, which
            // also undoes an earlier left alignment on a reused view.
            default:
                textView.setText("--");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * Bitmap转换成PNG字节数组
     *
     * @param bm
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored by the encoder; the whole encoded
        // image is held in memory.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static void buildNewSharedDialog(Activity activity, Bitmap bitmap, String contentData, String CodeAndName)
    {
        // The window's decor view id is the key for the double-click check, and
        // BaseApplication.isTradeBook() runs only when that check returns false.
        if (!CommViewUtils.isFastDoubleClick(activity.getWindow().getDecorView().getId()))
        {
            BaseApplication.isTradeBook();
        }
    }

    /**
     * 文字被省略过多时缩小字号
     *
     * @param text1
     */
    public static void judgeTextViewOver(TextView text1)
    {
        String text = text1.getText().toString();
        if (!TextUtils.isEmpty(text))
        {
            int textLength = text.length();
            // getLayout returns null until the view has been laid out, so calling this before
            // layout only logs an error.
            Layout l = text1.getLayout();
            if (l != null)
            {
                int line = l.getLineCount();
                if (line > 0)
                {
                    // Only the last line's ellipsis count is checked. Example: a 12-character text
                    // with 8 characters ellipsized leaves 4 visible, which is at most 5, so the
                    // size drops to 10dp; with 5 ellipsized, 7 remain and the size is left alone.
                    if (l.getEllipsisCount(line - 1) != 0)
                    {
                        if (textLength - l.getEllipsisCount(line - 1) <= 5){
                            text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        }
                    }
                }
            }
            else
            {
                Log.e(TAG, "layout null");
            }
        }
    }

    public static boolean judgeNeddShowXJ(NewStockHomeInfo.DataBean dataBean)
    {
        // Returns true only for a non-empty ipopricing other than "--"; a null bean, a null or
        // empty value, and "--" all give false.
        if (dataBean != null)
        {
            String ipopricing = dataBean.getIpopricing();
            if (!TextUtils.isEmpty(ipopricing))
            {
                if ("--".equals(ipopricing))
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
        }
        return false;
    }
}
