/*
 * For one stock, builds the ordered tab titles and the matching view-type ids shown in the pager
 * below it. The constructor computes the stock's type once through
 * MarketsConstants.getStockAndMarketType and then fills both lists in a single pass. Branch order
 * matters, because some branches also test the item code. The two lists stay parallel, so index i
 * in titles labels the view type at index i in bottomTypes. Both lists are stored in per-instance
 * maps under the computed type, and the getters must be given that same value.
 */
package com.velverio.market.module.markets.mapper;

import android.content.Context;

import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StockBottomViewsTypeMapper {
    /**
     * Computed once in the constructor; it is the only key ever put into the two maps.
     */
    private int mStockAndMarketType = 0;
    //****************************************************  标题类型  *************************************************************
    //共有标题
    public static final int StockBottomType_ZJ = 0;//资金
    /**
     * Tab order comes from insertion order in initStockBottomViews, not from these values, so ZZ =
     * 14 can sit second in a list.
     */
    public static final int StockBottomType_ZZ = 14;
    public static final int StockBottomType_Notice = 1;//公告
    public static final int StockBottomType_News = 2;//新闻
    public static final int StockBottomType_JK = 3;
    public static final int StockBottomType_CW = 4;//财务
    public static final int StockBottomType_GD = 5;//股东
    public static final int StockBottomType_ZFB = 6;//涨幅榜
    public static final int StockBottomType_DFB = 7;//跌幅榜
    public static final int StockBottomType_CJEB = 8;//成交额榜
    public static final int StockBottomType_HSLB = 9;//换手率榜
    public static final int StockBottomType_Contribution = 10;//成分股
    public static final int StockBottomType_NiuXiong = 11;//牛熊证
    public static final int StockBottomType_WL = 12;//窝轮
    public static final int StockBottomType_NX = 13;

    private int mYspnx;
    private int mYspwl;

    /**
     * Every branch appends title/type pairs together, and the only removal takes both lists at the
     * same index, which keeps them aligned.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Integer> bottomTypes = new ArrayList<Integer>();
    /**
     * Kept so the branch checks can read m_itemcode. A null m_itemcode throws NullPointerException
     * for any type not caught by the first branch, since that branch is the only one that never
     * reads it.
     */
    private ItemBaseInfo stockInfo;
    /**
     * This map is per instance, like bottomTypesMap, so each instance's getTitles returns the
     * list it built itself.
     */
    private HashMap<Integer, ArrayList<String>> stockBottomTitles = new HashMap<Integer, ArrayList<String>>();//各类型个股下方显示标题
    private HashMap<Integer, ArrayList<Integer>> bottomTypesMap = new HashMap<Integer, ArrayList<Integer>>();//各类型个股下方显示的具体视图类型

    public StockBottomViewsTypeMapper(ItemBaseInfo stockInfo, Context context){
        // stockInfo must be assigned before initStockBottomViews runs, because the branches read
        // stockInfo.m_itemcode.
        this.stockInfo = stockInfo;
        mStockAndMarketType = MarketsConstants.getStockAndMarketType(stockInfo);
        initStockBottomViews(context);
    }

    /**初始化个股下方Viewpager内容（数字为 MarketsConstants.getStockAndMarketType 返回的类型值）*/
    private void initStockBottomViews(Context context){
        // The constructor is the only caller, so both lists are empty on arrival. Clearing here
        // keeps a repeat call from duplicating tabs.
        titles.clear();
        bottomTypes.clear();
        // Types 2, 9 and 14 get six tabs, starting with funds and ending with shareholders.
        if(2 == mStockAndMarketType || 9 == mStockAndMarketType || 14 == mStockAndMarketType){
            titles.add(context.getString(R.string.stock_f10_zj));
            titles.add(context.getString(R.string.base_gong_gao));
            titles.add(context.getString(R.string.base_news));
            titles.add(context.getString(R.string.stock_f10_jk));
            titles.add(context.getString(R.string.stock_f10_cw));
            titles.add(context.getString(R.string.stock_f10_gd));
            bottomTypes.add(StockBottomType_ZJ);
            bottomTypes.add(StockBottomType_Notice);
            bottomTypes.add(StockBottomType_News);
            bottomTypes.add(StockBottomType_JK);
            bottomTypes.add(StockBottomType_CW);
            bottomTypes.add(StockBottomType_GD);
        }else if(4 == mStockAndMarketType || stockInfo.m_itemcode.equals("EHIFC") || 11 == mStockAndMarketType){
            titles.add(context.getString(R.string.stock_f10_zj));
            titles.add(context.getString(R.string.stock_f10_zz));
            titles.add(context.getString(R.string.base_gong_gao));
            titles.add(context.getString(R.string.base_news));
            titles.add(context.getString(R.string.stock_f10_jk));
            titles.add(context.getString(R.string.stock_f10_cw));
            bottomTypes.add(StockBottomType_ZJ);
            bottomTypes.add(StockBottomType_ZZ);
            bottomTypes.add(StockBottomType_Notice);
            bottomTypes.add(StockBottomType_News);
            bottomTypes.add(StockBottomType_JK);
            bottomTypes.add(StockBottomType_CW);
            if (mStockAndMarketType == 11){
                // With an int argument, ArrayList.remove(int) removes by index, not by value. It
                // drops the ZZ entry at index 1, so type 11 ends with five tabs: ZJ, Notice, News,
                // JK, CW.
                titles.remove(1);
                bottomTypes.remove(1);
            }
        }else if(8 == mStockAndMarketType){
            //新闻，公告，财务
            titles.add(context.getString(R.string.base_news));
            // Type 8 lists news before notices, which reverses the order used in the other
            // branches.
            titles.add(context.getString(R.string.base_gong_gao));
            titles.add(context.getString(R.string.stock_f10_jk));
            titles.add(context.getString(R.string.stock_f10_cw));
            bottomTypes.add(StockBottomType_News);
            bottomTypes.add(StockBottomType_Notice);
            bottomTypes.add(StockBottomType_JK);
            bottomTypes.add(StockBottomType_CW);
        }else if (5 == mStockAndMarketType || 6 == mStockAndMarketType || 13 == mStockAndMarketType) {
            // Types 5, 6 and 13 get three tabs and no funds tab.
            titles.add(context.getString(R.string.base_gong_gao));
            titles.add(context.getString(R.string.base_news));
            titles.add(context.getString(R.string.stock_f10_jk));
            bottomTypes.add(StockBottomType_Notice);
            bottomTypes.add(StockBottomType_News);
            bottomTypes.add(StockBottomType_JK);
        } else if (1 == mStockAndMarketType || (3 == mStockAndMarketType && !stockInfo.m_itemcode.equals("EHSI"))){
            titles.add(context.getString(R.string.market_increace_list));
            titles.add(context.getString(R.string.market_drop_list));
            bottomTypes.add(StockBottomType_ZFB);
            bottomTypes.add(StockBottomType_DFB);
            // A fund-flow code takes precedence over type: type 1 with "ESHDQB" gets the turnover
            // tab (CJEB), while type 1 with any other code gets the turnover-rate tab (HSLB).
            if (FundsFlowTypeMapper.fundsCodes.contains(stockInfo.m_itemcode)){//当前股票是否为资金流向的股票
                titles.add(context.getString(R.string.market_turnover_list));
                bottomTypes.add(StockBottomType_CJEB);
            }else if (3 == mStockAndMarketType) {
                titles.add(context.getString(R.string.market_turnover_list));
                bottomTypes.add(StockBottomType_CJEB);
            } else if (1 == mStockAndMarketType) {
                titles.add(context.getString(R.string.market_turnover_rate_list));
                bottomTypes.add(StockBottomType_HSLB);
            }
            titles.add(context.getString(R.string.base_news));
            bottomTypes.add(StockBottomType_News);
        }else if (stockInfo.m_itemcode.equals("EHSI")){
            //成分股、新闻、牛熊证
            titles.add(context.getString(R.string.market_componment_contribution_stock));
            titles.add(context.getString(R.string.base_news));
            titles.add(context.getString(R.string.niuxiong2));
            bottomTypes.add(StockBottomType_Contribution);
            bottomTypes.add(StockBottomType_News);
            bottomTypes.add(StockBottomType_NiuXiong);
        } else {
            //新闻
            titles.add(context.getString(R.string.base_news));
            bottomTypes.add(StockBottomType_News);
        }
        // The maps store the same list objects as the titles and bottomTypes fields, not copies.
        stockBottomTitles.put(mStockAndMarketType, titles);
        bottomTypesMap.put(mStockAndMarketType, bottomTypes);
    }

    /**返回指定类型个股下方显示的具体视图类型*/
    public ArrayList<Integer> getBottomViewTypes(int bottomType){
        // Returns null for any key other than this instance's type. Otherwise it returns the
        // internal list, so a caller's edits show up in later calls.
        return bottomTypesMap.get(bottomType);
    }

    /**返回指定类型个股下方显示titles*/
    public ArrayList<String> getTitles(int bottomType){
        // stockBottomTitles only ever holds this instance's type, so any other argument returns null.
        return stockBottomTitles.get(bottomType);
    }
}
