/*
 * Binds one page of up to three market index panels, taken from a list of index quotes, into a
 * home list item. setView must run first to find the widgets. setData then uses the page number
 * location to choose list entries location*3 through location*3+2. Each panel is reset to "--",
 * then its price, change and change rate are parsed and styled by the sign of the change. NaN or
 * unusable zero values fall back to "--", and some index codes are forced to "--". Tapping a panel
 * opens the stock detail screen over every entry whose change rate parses, starting at that
 * panel's entry.
 */
package com.velverio.market.module.home.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

public class HomeIndexItemViewHolder {
    private Context mContext;//上下文
    private View rootView;

    /**
     * Container for all three panels; it is hidden when there is no data.
     */
    private LinearLayout mLlIndex;
    /* 第一个指数面板 */
    private RelativeLayout mRlIndex1;
    private TextView mTvIndexName1;
    private TextView mTvIndexValue1;
    private TextView mTvIndexZD1;
    private TextView mTvIndexZDF1;

    /* 第二个指数面板 */
    private RelativeLayout mRlIndex2;
    private TextView mTvIndexName2;
    private TextView mTvIndexValue2;
    private TextView mTvIndexZD2;
    private TextView mTvIndexZDF2;

    /* 第三个指数面板 */
    private RelativeLayout mRlIndex3;
    private TextView mTvIndexName3;
    private TextView mTvIndexValue3;
    private TextView mTvIndexZD3;
    private TextView mTvIndexZDF3;

    private View divider1;
    private View divider2;

    // 涨跌文本样式管理类
    private StockChgStyle style;

    /**
     * Only the context and the text style helper are set here; the widget fields stay null until
     * setView is called.
     */
    public HomeIndexItemViewHolder(Context context) {
        mContext = context;
        style = new StockChgStyle(mContext);
    }

    /**
     * Looks up all panel widgets in the given item view. Calling it again rebinds the holder to
     * another view, because only the latest view is kept.
     */
    public void setView(View itemView) {
        rootView = itemView;
        mLlIndex = (LinearLayout) itemView.findViewById(R.id.home_index_ll);

        mRlIndex1 = (RelativeLayout) itemView.findViewById(R.id.home_rl_index_1);
        mTvIndexName1 = (TextView) itemView.findViewById(R.id.tv_index_name_1);
        mTvIndexValue1 = (TextView) itemView.findViewById(R.id.tv_index_value_1);
        mTvIndexZD1 = (TextView) itemView.findViewById(R.id.tv_index_zd_1);
        mTvIndexZDF1 = (TextView) itemView.findViewById(R.id.tv_index_zdf_1);

        mRlIndex2 = (RelativeLayout) itemView.findViewById(R.id.home_rl_index_2);
        mTvIndexName2 = (TextView) itemView.findViewById(R.id.tv_index_name_2);
        mTvIndexValue2 = (TextView) itemView.findViewById(R.id.tv_index_value_2);
        mTvIndexZD2 = (TextView) itemView.findViewById(R.id.tv_index_zd_2);
        mTvIndexZDF2 = (TextView) itemView.findViewById(R.id.tv_index_zdf_2);

        mRlIndex3 = (RelativeLayout) itemView.findViewById(R.id.home_rl_index_3);
        mTvIndexName3 = (TextView) itemView.findViewById(R.id.tv_index_name_3);
        mTvIndexValue3 = (TextView) itemView.findViewById(R.id.tv_index_value_3);
        mTvIndexZD3 = (TextView) itemView.findViewById(R.id.tv_index_zd_3);
        mTvIndexZDF3 = (TextView) itemView.findViewById(R.id.tv_index_zdf_3);

        divider1 = itemView.findViewById(R.id.index_divider_1);
        divider2 = itemView.findViewById(R.id.index_divider_2);
    }

    /**
     * location is the zero-based page number. m_index is kept by the click listeners and read
     * again when a panel is tapped, so later changes to the list show up in the detail screen.
     */
    public void setData(final List<ResponseGetMarketIndex.DataBean.ListBean> m_index, final int location){
        // A null or empty list hides the whole container and returns without touching the panels.
        if(m_index == null ){
            mLlIndex.setVisibility(View.GONE);
            return;
        }
        if(m_index.size() <= 0){
            mLlIndex.setVisibility(View.GONE);
            return;
        }else{
            mLlIndex.setVisibility(View.VISIBLE);
        }

        // All panels are hidden first, so a short last page shows only the entries it has, and a
        // reused view drops panels left from an earlier call.
        mRlIndex1.setVisibility(View.GONE);
        mRlIndex2.setVisibility(View.GONE);
        mRlIndex3.setVisibility(View.GONE);
        int total = m_index.size();

        // i is the one-based position of this page's first entry. For example, with location 1 and
        // 5 entries: i = 4, so panel 1 shows index 3 (5 >= 4), panel 2 shows index 4 (5 >= 5), and
        // panel 3 stays hidden (5 >= 6 fails).
        int i = location * 3 + 1;
        if(total >= i){
            final ResponseGetMarketIndex.DataBean.ListBean item0 = m_index.get((i - 1));
            mRlIndex1.setVisibility(View.VISIBLE);
            mTvIndexName1.setText(item0.getName());
            String strValue = item0.getXj();
            // Placeholders are written before parsing, so any field not reached after a failure
            // shows "--" and not text from an earlier bind.
            style.setTextNormal(mTvIndexValue1, "--");
            style.setTextNormal(mTvIndexZD1, "--");
            style.setTextNormal(mTvIndexZDF1, "--");
            // Clears any earlier listener, so the panel is clickable only if everything below
            // succeeds.
            mRlIndex1.setOnClickListener(null);
            // If xj, zd or zdf fails to parse, the rest of this panel is skipped. The panel stays
            // visible with its name, fields not yet set show "--", and it has no click listener.
            try{
                    // Formats to two decimals, so "3012.4" becomes "3012.40". A non-numeric or
                    // null price throws here and is caught below.
                    String showValue = new DecimalFormat("0.00").format(Float.valueOf(strValue));
                    // The price color follows the sign of the change zd: up style for positive,
                    // down style for negative, normal style for zero.
                    if (Float.valueOf(item0.getZd()) > 0)  {
                        style.setTextUp(mTvIndexValue1, showValue);
                    } else if (Float.valueOf(item0.getZd()) < 0)  {
                        style.setTextDown(mTvIndexValue1, showValue);
                    } else {
                        style.setTextNormal(mTvIndexValue1, showValue);
                    }
                    style.setTextS(mTvIndexZD1, new DecimalFormat("0.00").format(Float.valueOf(item0.getZd())));
                    style.setTextP(mTvIndexZDF1, new DecimalFormat("0.00").format(Float.valueOf(item0.getZdf())));
                    //无效的数值显示为 --
                    setIsNeedSetGGString(item0, mTvIndexValue1, "NaN", "0.00", Float.valueOf(strValue));
                    setIsNeedSetGGString(item0, mTvIndexZD1, "NaN", "0.00", Float.valueOf(strValue));
                    setIsNeedSetGGString(item0, mTvIndexZDF1, "NaN%", "0.00%", Float.valueOf(strValue));
                    // Runs after all other formatting, so for the index codes these two checks
                    // flag, all three values show "--" while the name stays.
                    if (VersionBConfig.isNoNeedAIndexMarket(item0.getCode()) || ReportBase.isNoNeedShowHkIndex(item0.getCode(),item0.getType()) ) {
                        style.setTextNormal(mTvIndexValue1, "--");
                        style.setTextNormal(mTvIndexZD1, "--");
                        style.setTextNormal(mTvIndexZDF1, "--");
                    }

                // This is inside the try, so it is reached only when every parse above succeeded.
                mRlIndex1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilt on each tap from the whole list, not only this page. Entries
                        // whose change rate fails to parse are left out, and startPosition
                        // accounts for them.
                        Vector<ItemBaseInfo> vector = new Vector<ItemBaseInfo>();
                        for (int i = 0; i < m_index.size(); i++) {
                            ResponseGetMarketIndex.DataBean.ListBean infoList = m_index.get(i);
                            try {
                                ItemBaseInfo infoItem = new ItemBaseInfo(infoList.getCode(), infoList.getName(), infoList.getType(), Float.valueOf(infoList.getZdf()));
                                vector.add(infoItem);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Passes this panel's position in the rebuilt list as the starting position
                        // in the detail screen.
                        MarketActivityStartUtils.startStockDetailActivity(mContext, startPosition(m_index, location *3  +  (1 - 1)), vector);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The second panel needs at least i+1 entries and shows index i. It is handled like the
        // first panel, except the price is parsed again in each branch.
        if(m_index.size() >= i + 1){
            final ResponseGetMarketIndex.DataBean.ListBean item1 = m_index.get(i);
            mRlIndex2.setVisibility(View.VISIBLE);
            mTvIndexName2.setText(item1.getName());
            String strValue1 = item1.getXj();
            style.setTextNormal(mTvIndexValue2, "--");
            style.setTextNormal(mTvIndexZD2, "--");
            style.setTextNormal(mTvIndexZDF2, "--");
            mRlIndex2.setOnClickListener(null);
            try {
                if (Float.valueOf(item1.getZd()) > 0)  {
                    style.setTextUp(mTvIndexValue2, new DecimalFormat("0.00").format(Float.valueOf(strValue1)));
                } else if (Float.valueOf(item1.getZd()) < 0)  {
                    style.setTextDown(mTvIndexValue2, new DecimalFormat("0.00").format(Float.valueOf(strValue1)));
                } else {
                    style.setTextNormal(mTvIndexValue2, new DecimalFormat("0.00").format(Float.valueOf(strValue1)));
                }
                style.setTextS(mTvIndexZD2,new DecimalFormat("0.00").format(Float.valueOf(item1.getZd())));
                style.setTextP(mTvIndexZDF2, new DecimalFormat("0.00").format(Float.valueOf(item1.getZdf())));
                //无效的数值显示为 --
                setIsNeedSetGGString(item1, mTvIndexValue2, "NaN", "0.00", Float.valueOf(strValue1));
                setIsNeedSetGGString(item1, mTvIndexZD2, "NaN", "0.00", Float.valueOf(strValue1));
                setIsNeedSetGGString(item1, mTvIndexZDF2, "NaN%", "0.00%", Float.valueOf(strValue1));

                if (VersionBConfig.isNoNeedAIndexMarket(item1.getCode()) || ReportBase.isNoNeedShowHkIndex(item1.getCode(),item1.getType())) {
                    style.setTextNormal(mTvIndexValue2, "--");
                    style.setTextNormal(mTvIndexZD2, "--");
                    style.setTextNormal(mTvIndexZDF2, "--");
                }

                mRlIndex2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Vector<ItemBaseInfo> vector = new Vector<ItemBaseInfo>();
                        for (int i = 0; i < m_index.size(); i++) {
                            ResponseGetMarketIndex.DataBean.ListBean infoList = m_index.get(i);
                            try {
                                ItemBaseInfo infoItem = new ItemBaseInfo(infoList.getCode(), infoList.getName(), infoList.getType(), Float.valueOf(infoList.getZdf()));
                                vector.add(infoItem);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Starting position is this panel's list index, location*3 + 1, less the entries left out before it.
                        MarketActivityStartUtils.startStockDetailActivity(mContext, startPosition(m_index, location *3  +  (2 - 1)), vector);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The third panel needs at least i+2 entries and shows index i+1.
        if(m_index.size() >= i + 2){
            final ResponseGetMarketIndex.DataBean.ListBean item2 = m_index.get(i + 1);
            mRlIndex3.setVisibility(View.VISIBLE);
            mTvIndexName3.setText(item2.getName());
            String strValue2 = item2.getXj();
            style.setTextNormal(mTvIndexValue3, "--");
            style.setTextNormal(mTvIndexZD3, "--");
            style.setTextNormal(mTvIndexZDF3, "--");
            mRlIndex3.setOnClickListener(null);
            try{
                if (Float.valueOf(item2.getZd()) > 0){
                    style.setTextUp(mTvIndexValue3, new DecimalFormat("0.00").format(Float.valueOf(strValue2)));
                } else if (Float.valueOf(item2.getZd()) < 0) {
                    style.setTextDown(mTvIndexValue3, new DecimalFormat("0.00").format(Float.valueOf(strValue2)));
                } else {
                    style.setTextNormal(mTvIndexValue3, new DecimalFormat("0.00").format(Float.valueOf(strValue2)));
                }
                style.setTextS(mTvIndexZD3, new DecimalFormat("0.00").format(Float.valueOf(item2.getZd())));
                style.setTextP(mTvIndexZDF3, new DecimalFormat("0.00").format(Float.valueOf(item2.getZdf())));

                //无效的数值显示为 --
                setIsNeedSetGGString(item2, mTvIndexValue3, "NaN", "0.00", Float.valueOf(strValue2));
                setIsNeedSetGGString(item2, mTvIndexZD3, "NaN", "0.00", Float.valueOf(strValue2));
                setIsNeedSetGGString(item2, mTvIndexZDF3, "NaN%", "0.00%", Float.valueOf(strValue2));


                if (VersionBConfig.isNoNeedAIndexMarket(item2.getCode()) || ReportBase.isNoNeedShowHkIndex(item2.getCode(),item2.getType())) {
                    style.setTextNormal(mTvIndexValue3, "--");
                    style.setTextNormal(mTvIndexZD3, "--");
                    style.setTextNormal(mTvIndexZDF3, "--");
                }

                mRlIndex3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Vector<ItemBaseInfo> vector = new Vector<ItemBaseInfo>();
                        for (int i = 0; i < m_index.size(); i++) {
                            ResponseGetMarketIndex.DataBean.ListBean infoList = m_index.get(i);
                            try {
                                ItemBaseInfo infoItem = new ItemBaseInfo(infoList.getCode(), infoList.getName(), infoList.getType(), Float.valueOf(infoList.getZdf()));
                                vector.add(infoItem);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Starting position is this panel's list index, location*3 + 2, less the entries left out before it.
                        MarketActivityStartUtils.startStockDetailActivity(mContext, startPosition(m_index, location *3  +  (3 - 1)), vector);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Turns a list index into a position in the vector the click handlers build. It subtracts one
     * for each earlier entry whose change rate fails Float.valueOf. For example, with index 4 and
     * entries 1 and 3 unparseable, the result is 2. Like the click loop, it catches only
     * NumberFormatException.
     */
    private static int startPosition(List<ResponseGetMarketIndex.DataBean.ListBean> list, int index) {
        int start = index;
        for (int k = 0; k < index; k++) {
            try {
                Float.valueOf(list.get(k).getZdf());
            } catch (NumberFormatException e) {
                start--;
            }
        }
        return start;
    }

    /**
     * 文本为 NaN，或为 0.00 且最新价不大于 0 时，显示为 --
     * @param item 指数数据
     * @param mType 要处理的文本控件
     * @param NanString 要替换的 NaN 文字
     * @param ZeroString 要替换的 0.00 文字
     * @param zxj 最新价
     */
    private void setIsNeedSetGGString(ResponseGetMarketIndex.DataBean.ListBean item,TextView mType,String NanString,String ZeroString,float zxj){
        item.getCode();
        // "NaN" is always replaced. The zero text is replaced only when the latest price is zero
        // or below, so a flat change on a live index still shows its "0.00".
        if (mType.getText().equals(NanString)||(mType.getText().equals(ZeroString) && zxj <= 0)){
            mType.setText("--");
        }

    }
}
