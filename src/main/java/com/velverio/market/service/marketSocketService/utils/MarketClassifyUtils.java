/*
 * Builds quote request beans for market list screens, keyed by an integer type, and routes each
 * reply back by a subAction string plus the same integer. getBean starts from shared defaults and
 * overrides them per type; a final c_Sort value can replace the branch's sort direction. getMarket
 * stores the context and service in this singleton and passes the received rows to one market
 * helper. Index and self-selected replies go into fields that callers read through the getters.
 * Ranking replies are wrapped in a BlockSort that replaces a fixed slot of the caller's list, and
 * any exception during this routing is logged and yields an empty list.
 */
package com.velverio.market.service.marketSocketService.utils;

import android.content.Context;
import android.util.Log;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.NumberUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.bean.MarketRequestBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情分类功能
 */
public class MarketClassifyUtils {

    /**
     * Eagerly created single instance, so every caller shares the fields below and each reply
     * overwrites what the previous one left.
     */
    private static MarketClassifyUtils instance = new MarketClassifyUtils();

    /**
     * Rows of the most recent reply handled by any helper; kept only between calls and overwritten
     * each time.
     */
    private ArrayList<CommonRow> commonRowBean;
    /**
     * Rebuilt as a new list by the index branches (types 0, 7, 14 and 22), so a caller holding an
     * older reference keeps the older rows.
     */
    private ArrayList<StockInList> indexList;
    /**
     * Built only by marketMyStock for size 24; stays null until that path has run once.
     */
    private ArrayList<SelfMarketIndex> mySelfIndexList;
    /**
     * Last BlockSort created; each one is also stored in the caller's list, so this field only
     * keeps a second reference to it.
     */
    private BlockSort blockSort;

    /**
     * Set on every getMarket call; nothing in this class reads it.
     */
    private Context context;
    /**
     * Set by getMarket before dispatch and used by the helpers for getStockName, so a helper
     * called without a prior getMarket call has no service to use.
     */
    private MarketSocketService mDataService;

    public static MarketClassifyUtils getInstance() {
        return instance;
    }


    /**
     * Returns null until an index reply has been handled, and a new list after each later one.
     */
    public ArrayList<StockInList> getIndexList() {
        return indexList;
    }

    /**
     * Returns null until a size 24 self-selected reply has been handled.
     */
    public ArrayList<SelfMarketIndex> getMySelfIndexList() {
        return mySelfIndexList;
    }


    /**
     * 行情
     *
     * @param type        请求的类型
     * @param list        请求的list
     * @param c_Sort      排序  没有的参数就传 6或9或-1其他
     * @param startIndex  开始
     * @param requestSize 结束
     * @return Bean
     */
    public MarketRequestBaseBean getBean(int type, List<String> list, int c_Sort, int startIndex, int requestSize) {

        // Every branch starts from these defaults: byType 1, custom false and the caller's list.
        // The type branches then change them, and the c_Sort step at the end can overwrite cSort.
        // A type with no branch, such as 20 or 21, keeps only the defaults and gets no start, end
        // or sortID. Example: type 1 sets cSort 0, but c_Sort 6 turns it into 1, giving the same
        // request as type 2.
        MarketRequestBaseBean bean = new MarketRequestBaseBean();
        // Only the exact string "chs" maps to 1; any other value the language utility returns maps
        // to 2.
        bean.setLang(LanguageUtil.getLang().equals("chs") ? 1 : 2);//简体或繁体
        // Ranking branches leave this list in place, while the index and group branches replace
        // it.
        bean.setList(list);
        // Ranking requests keep byType 1; branches that ask for a named or custom group switch it
        // to 2 and set custom to true.
        bean.setByType(1);
        bean.setCustom(false);
        if (type == 0) {
            //港股指数
            bean.setByType(2);
            bean.setcSort(-1);
            bean.setSzClassName("custom");
            bean.setSzGroupName("");
            bean.setSortID(-1);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            // Reassigning the local parameter leaves the caller's list untouched; the new list
            // only goes into the bean.
            list = new ArrayList<>();
            list.add("EHSI");
            list.add("EHSCEI");
            list.add("EHSCCI");
            bean.setList(list);
        } else if (type == 1) {
            //港股主板涨幅
            bean.setcSort(0);
            // Ranking request: market and stock type codes select the board, and cSort 0 or 1
            // picks the direction. Types 1 and 2 differ only in cSort.
            bean.setMarketType("E");
            bean.setStockType("A");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 2) {
            //港股主板跌幅
            bean.setcSort(1);
            bean.setMarketType("E");
            bean.setStockType("A");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 3) {
            //港股创业板涨幅
            bean.setcSort(0);
            // Same as types 1 and 2 but with stock type "C"; type 4 below differs from this one
            // only in cSort.
            bean.setMarketType("E");
            bean.setStockType("C");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 4) {
            //港股创业板跌幅
            bean.setcSort(1);
            bean.setMarketType("E");
            bean.setStockType("C");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 5) {
            //老股转主板上涨  上涨标志：8
            bean.setcSort(0);
            bean.setMarketType("E");
            bean.setStockType("N");
            // Types 5 and 6 use sortID 8 where the other ranking branches use 16, and they differ
            // from each other only in stock type.
            bean.setSortID(8);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 6) {
            //窝轮界内证 上涨标志：8
            bean.setcSort(0);
            bean.setMarketType("E");
            bean.setStockType("W");
            bean.setSortID(8);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 7) {
            //沪深指数
            bean.setByType(2);
            // Same shape as type 0, with its own three index codes.
            bean.setcSort(-1);
            bean.setSzClassName("custom");
            bean.setSzGroupName("");
            bean.setSortID(-1);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            list = new ArrayList<>();
            list.add("B1A0001");
            list.add("A399001");
            list.add("A399006");
            bean.setList(list);
        } else if (type == 8) {
            //沪市涨幅
            bean.setcSort(0);
            // The market type is the literal four-character string "0xFF", not a parsed number;
            // types 8 and 9 differ only in cSort.
            bean.setMarketType("0xFF");
            bean.setStockType("A");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 9) {
            //沪市跌幅
            bean.setcSort(1);
            bean.setMarketType("0xFF");
            bean.setStockType("A");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 10) {
            //沪股通
            bean.setByType(2);
            // Group request: class and group names select the server-side list, and sortID 16 with
            // cSort 0 sets the ordering.
            bean.setcSort(0);
            bean.setSzClassName("hhsgt");
            bean.setSzGroupName("sgt");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            // The list holds ten empty strings instead of codes, because the group names, not the
            // list, select the stocks.
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        }
        else if (type == 11) {
            //沪股通被做空交易
            bean.setByType(2);
            // Same as type 10 but with a different group name under the same class name.
            bean.setcSort(0);
            bean.setSzClassName("hhsgt");
            bean.setSzGroupName("sgtbzjjy");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        } else if (type == 12) {
            //深股通
            bean.setByType(2);
            bean.setcSort(0);
            // Types 12 and 13 share this class name and differ only in group name and the cSort
            // comment above them.
            bean.setSzClassName("HGT");
            bean.setSzGroupName("hgt");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        } else if (type == 13) {
            //深股通被做空交易
            bean.setByType(2);
            bean.setcSort(0);
            bean.setSzClassName("HGT");
            bean.setSzGroupName("hgtbzjjy");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        } else if (type == 14) {
            //美股指数
            bean.setByType(2);
            // Same custom index shape as types 0 and 7, with a third fixed set of three codes.
            bean.setcSort(-1);
            bean.setSzClassName("custom");
            bean.setSzGroupName("");
            bean.setSortID(-1);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> data = new ArrayList<String>();
            data.add("NDJI");
            data.add("NNASDAQ");
            data.add("NSP500");
            bean.setList(data);
        } else if (type == 15) {
            //美股中概股--中国概念股含ADR
            bean.setByType(2);
            // Types 15 and 16 share class name "USGROUP" and differ only in group name; both send
            // ten empty strings.
            bean.setcSort(0);
            bean.setSzClassName("USGROUP");
            bean.setSzGroupName("中国概念股及adr");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        } else if (type == 16) {
            //涨跌幅
            bean.setByType(2);
            bean.setcSort(0);
            bean.setSzClassName("USGROUP");
            bean.setSzGroupName("016");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        } else if (type == 17) {
            //纳斯达克--老股转主板上涨
            bean.setcSort(0);
            // Ranking branch like type 8, but with market type "N" and stock type "A".
            bean.setMarketType("N");
            bean.setStockType("A");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 18) {
            //港股通 - 港股通
            bean.setByType(2);
            // Types 18 and 19 are group requests that differ in class name case and group name;
            // both send ten empty strings.
            bean.setcSort(0);
            bean.setSzClassName("HGT");
            bean.setSzGroupName("ggt");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        } else if (type == 19) {
            //港股通 - 港股通(沪)
            bean.setByType(2);
            bean.setcSort(0);
            bean.setSzClassName("HHSGT");
            bean.setSzGroupName("ggts");
            bean.setSortID(16);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            List<String> holeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) { // 默认list 10个空字符
                holeList.add("");
            }
            bean.setList(holeList);
        } else if (type == 22) {
            //单独自选股
            bean.setByType(2);
            // Custom request that keeps the caller's list as the codes, unlike types 0, 7, 14 and
            // 24, which supply their own.
            bean.setcSort(-1);
            bean.setSzClassName("custom");
            bean.setSzGroupName("");
            bean.setSortID(-1);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        } else if (type == 24) {// 自选股指数
            bean.setByType(2);
            bean.setcSort(-1);
            bean.setSzClassName("custom");
            bean.setSzGroupName("");
            // Differs from the other custom index branches by sortID 0 instead of -1; its codes
            // mix one from type 7 with two from type 0.
            bean.setSortID(0);
            bean.setCustom(true);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
            list = new ArrayList<>();
            list.add("B1A0001");
            list.add("EHSI");
            list.add("EHSCEI");
            bean.setList(list);
        } else if (type == 23) {
            //窝轮涨幅
            bean.setcSort(0);
            // Ranking branch with market type "C"; the branches are exclusive, so its place after
            // type 24 does not matter.
            bean.setMarketType("C");
            bean.setStockType("A");
            bean.setSortID(16);
            bean.setStart(startIndex);
            bean.setEnd(requestSize);
        }

        //排序
        if (c_Sort == 6) {
            bean.setcSort(1);
        } else if (c_Sort == 9) {
            bean.setcSort(0);
        } else if (c_Sort == -1) {
            bean.setcSort(-1);
        }
        return bean;
    }

    /**
     * 行情
     *
     * @param subAction    action
     * @param size         请求的类型
     * @param isUp         请求的涨跌
     */
    public ArrayList<BlockSort> getMarket(Context context, MarketSocketService mDataService, String subAction, int size, boolean isUp, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) { // 返回数据处理函数

        // Starts as an empty list so that an unknown subAction, or any exception below, returns an
        // empty list. On success the helper returns the same blockSorts list the caller passed in,
        // changed in place.
        ArrayList<BlockSort> blockSorts1 = new ArrayList<>();
        // Both fields are stored before dispatch because the helpers read mDataService from the
        // field, not from a parameter.
        this.context = context;
        this.mDataService = mDataService;
        try {
            // A null subAction throws a NullPointerException here; the first catch logs it and the
            // method returns the empty list.
            if (subAction.equals("mkt_hk")) {
                blockSorts1 = marketHK(size, subAction, returnBean, blockSorts);
            } else if (subAction.equals("mkt_hs")) {
                blockSorts1 = marketHS(size, subAction, returnBean, blockSorts);

            } else if (subAction.equals("mkt_sgt")) {
                blockSorts1 = marketSGT(size, isUp, returnBean, blockSorts);

            } else if (subAction.equals("mkt_hgt")) {
                blockSorts1 = marketHGT(size, isUp, returnBean, blockSorts);

            } else if (subAction.equals("mkt_us")) {
                blockSorts1 = marketUS(size, subAction, returnBean, blockSorts);

            } else if (subAction.equals("ggts")) {
                blockSorts1 = marketGGT(size, subAction, returnBean, blockSorts);
            } else if (subAction.equals("mkt_self")) {
                blockSorts1 = marketMyStock(size, subAction, returnBean, blockSorts);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("RDS_market", "行情快照 e == " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RDS_market", "行情快照 e1 == " + e.toString());
        }
        return blockSorts1;
    }

    /**
     * Handles "mkt_self" replies. Size 24 fills mySelfIndexList with string values, and size 22
     * fills indexList with numeric values. Each row is cast to CommonRankRowUnit, so a row of
     * another type throws a ClassCastException, which getMarket catches. blockSorts is always
     * returned unchanged.
     */
    private ArrayList<BlockSort> marketMyStock(int size, String subAction, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) throws Exception {
        // 处理数据的回调
        if (size == 24) {
            commonRowBean = mDataService.getStockName(returnBean);
            mySelfIndexList = new ArrayList<>();
            for (int i = 0; i < commonRowBean.size(); i++) {
                CommonRankRowUnit commonRankRowUnit = (CommonRankRowUnit) commonRowBean.get(i);
                SelfMarketIndex stockInList = new SelfMarketIndex();
                stockInList.setCode(commonRankRowUnit.m_code);
                stockInList.setName(commonRankRowUnit.m_name);
                // Price and change ratio are stored as text through string concatenation, unlike
                // the numeric fields used for size 22.
                stockInList.setXj(commonRankRowUnit.m_xj + "");
                stockInList.setZdf(commonRankRowUnit.m_zdf + "");
                // Change is current price minus previous close, turned into text; for example 12.5
                // and 12.0 give "0.5".
                stockInList.setZd((commonRankRowUnit.m_xj - commonRankRowUnit.m_prvClose) + "");
                stockInList.setType(subAction);
                mySelfIndexList.add(stockInList);
            }
        }else if (size == 22) {
                // Uses the same row conversion as the index paths, but also copies high, low,
                // ratios, volume, turnover and turnover rate for a full row.
                commonRowBean = mDataService.getStockName(returnBean);
                indexList = new ArrayList<>();
                for (int i = 0; i < commonRowBean.size(); i++) {
                    CommonRankRowUnit m = (CommonRankRowUnit) commonRowBean.get(i);
                    StockInList stockInList = new StockInList();
                    stockInList.m_code = m.m_code;
                    stockInList.m_name = m.m_name;
                    stockInList.m_price = m.m_xj;
                    stockInList.m_chgRatio = m.m_zdf;
                    stockInList.m_chg = m.m_xj - m.m_prvClose;
                    stockInList.m_zg = m.m_zg;
                    stockInList.m_zd = m.m_zd;
                    // Range is (high - low) / low, formatted by ReportBase as a two-decimal
                    // percent and parsed back to a float. For example, high 11 and low 10 give 0.1
                    // before formatting. If the formatted text does not parse, the
                    // NumberFormatException reaches getMarket's catch.
                    stockInList.m_zf = Float.valueOf(ReportBase.getFloat_twoDecimal_percent((m.m_zg - m.m_zd) / m.m_zd));
                    stockInList.m_syl = m.m_syl;
                    stockInList.m_zxl = m.m_zxl;
                    stockInList.m_cjl = NumberUtil.formatDouble(m.m_cjl);
                    stockInList.m_cje = NumberUtil.formatDouble(m.m_cje);
                    stockInList.m_hsl = m.m_hsl;
                    // The m_sz value is formatted into m_lt.
                    stockInList.m_lt = NumberUtil.formatDouble(m.m_sz);
                    indexList.add(stockInList);
                }
            }
        // Returns the caller's list untouched; the results of this path are read through the
        // getters.
        return blockSorts;
    }


    /**
     * 回现查询港股股票排行和指数
     *
     * @throws NullPointerException
     */

    public ArrayList<BlockSort> marketHK(int size, String subAction, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) throws NullPointerException {
        // Size 0 builds indexList from the name-resolved rows. Sizes 1 to 6 wrap the raw reply in
        // a new BlockSort that replaces slot size - 1 of the caller's list. This method is public
        // but still uses mDataService, which only getMarket sets.
        if (size == 0) {
            //港股指数
            commonRowBean = mDataService.getStockName(returnBean);
            indexList = new ArrayList<>();
            for (int i = 0; i < commonRowBean.size(); i++) {
                CommonRankRowUnit m = (CommonRankRowUnit) commonRowBean.get(i);
                StockInList stockInList = new StockInList();
                stockInList.m_code = m.m_code;
                stockInList.m_name = m.m_name;
                stockInList.m_price = m.m_xj;
                stockInList.m_chgRatio = m.m_zdf;
                // Change is current price minus previous close; each index row is tagged with
                // subAction as its market code.
                stockInList.m_chg = m.m_xj - m.m_prvClose;
                stockInList.marketCode = subAction;
                indexList.add(stockInList);
            }
        } else if (size == 1) {
            //港股主板涨幅
            commonRowBean = returnBean;
            // set replaces an entry and does not insert one, so the list must already have the
            // slot. Example: size 1 with an empty list skips the update and leaves the list
            // unchanged.
            if (blockSorts != null && blockSorts.size() > 0) {
                blockSort = new BlockSort();
                // The BlockSort holds a reference to the reply list itself, shared with
                // commonRowBean.
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(0, blockSort);
            }
        } else if (size == 2) {
            //港股主板跌幅
            commonRowBean = returnBean;
            // Slot 1 needs at least two entries; with a shorter list the reply is dropped
            // silently.
            if (blockSorts != null && blockSorts.size() > 1) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(1, blockSort);
            }
        } else if (size == 3) {
            //港股创业板涨幅
            commonRowBean = returnBean;
            if (blockSorts != null && blockSorts.size() > 2) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);

                blockSort.mMarketCode = subAction;
                blockSorts.set(2, blockSort);
            }
        } else if (size == 4) {
            //港股创业板跌幅
            commonRowBean = returnBean;
            // Same pattern for slot 3, which needs a list of at least four entries.
            if (blockSorts != null && blockSorts.size() > 3) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(3, blockSort);
            }
        } else if (size == 5) {
            //老股转主板上涨  上涨标志：8
            commonRowBean = returnBean;
            if (blockSorts != null && blockSorts.size() > 4) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;

                blockSorts.set(4, blockSort);
            }
        } else if (size == 6) {
            //窝轮界内证 上涨标志：8
            commonRowBean = returnBean;
            // Slot 5 is the last Hong Kong slot, so a caller must size the list to six entries to
            // receive all six rankings.
            if (blockSorts != null && blockSorts.size() > 5) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;

                blockSorts.set(5, blockSort);
            }
        }

        return blockSorts;
    }

    /**
     * 回显查询沪市股票排行和指数
     *
     * @throws NullPointerException
     */
    private ArrayList<BlockSort> marketHS(int size, String subAction, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) throws NullPointerException {
        // Size 7 builds indexList. Sizes 8 and 9 resolve names through getStockName and replace
        // slots 0 and 1.
        if (size == 7) {
            //沪深指数
            commonRowBean = mDataService.getStockName(returnBean);
            indexList = new ArrayList<>();
            for (int i = 0; i < commonRowBean.size(); i++) {
                CommonRankRowUnit m = (CommonRankRowUnit) commonRowBean.get(i);
                StockInList stockInList = new StockInList();
                stockInList.m_code = m.m_code;
                stockInList.m_name = m.m_name;
                stockInList.m_price = m.m_xj;
                stockInList.m_chgRatio = m.m_zdf;
                stockInList.m_chg = m.m_xj - m.m_prvClose;
                stockInList.marketCode = subAction;
                indexList.add(stockInList);
            }
        } else if (size == 8) {
            //沪市涨幅
            commonRowBean = mDataService.getStockName(returnBean);
            // Requires a non-empty list; otherwise the resolved rows are kept only in
            // commonRowBean.
            if (blockSorts != null && blockSorts.size() > 0) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(0, blockSort);
            }
        } else if (size == 9) {
            //沪市跌幅
            commonRowBean = mDataService.getStockName(returnBean);
            if (blockSorts != null && blockSorts.size() > 1) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(1, blockSort);
            }
        }

        return blockSorts;
    }

    /**
     * 回显查询沪股通股票排行和指数
     *
     * @throws NullPointerException
     */
    private ArrayList<BlockSort> marketSGT(int size, boolean isUp, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) throws NullPointerException {
        // Sizes 10 and 11 replace slots 0 and 1. No market code is set on these BlockSorts, so it
        // stays at whatever BlockSort's constructor leaves.
        if (size == 10) {
            //沪股通
            commonRowBean = mDataService.getStockName(returnBean);
            if (blockSorts != null && blockSorts.size() > 0) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSorts.set(0, blockSort);
            }
        } else if (size == 11) {
            //沪股通被做空交易
            commonRowBean = mDataService.getStockName(returnBean);
            // Slot 1 needs at least two entries in the caller's list.
            if (blockSorts != null && blockSorts.size() > 1) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSorts.set(1, blockSort);
            }
        }

        return blockSorts;
    }

    /**
     * 回显查询深股通股票排行和指数
     *
     * @throws NullPointerException
     */
    private ArrayList<BlockSort> marketHGT(int size, boolean isUp, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) throws NullPointerException {
        // Sizes 12 and 13 replace slots 0 and 1 the same way as marketSGT, also without a market
        // code.
        if (size == 12) {
            //深股通
            commonRowBean = mDataService.getStockName(returnBean);
            if (blockSorts != null && blockSorts.size() > 0) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSorts.set(0, blockSort);
            }
        } else if (size == 13) {
            //深股通被做空交易
            commonRowBean = mDataService.getStockName(returnBean);
            if (blockSorts != null && blockSorts.size() > 1) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSorts.set(1, blockSort);
            }
        }

        return blockSorts;
    }

    /**
     * 回现查询美股股票排行和指数
     *
     * @throws NullPointerException
     */

    private ArrayList<BlockSort> marketUS(int size, String subAction, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) throws NullPointerException {
        // Size 14 builds indexList. Sizes 15, 16 and 17 replace slots 0, 1 and 2 without setting a
        // market code.
        if (size == 14) {
            //美股指数
            commonRowBean = mDataService.getStockName(returnBean);
            indexList = new ArrayList<>();
            for (int i = 0; i < commonRowBean.size(); i++) {
                CommonRankRowUnit m = (CommonRankRowUnit) commonRowBean.get(i);
                StockInList stockInList = new StockInList();
                stockInList.m_code = m.m_code;
                stockInList.m_name = m.m_name;
                stockInList.m_price = m.m_xj;
                stockInList.m_chgRatio = m.m_zdf;
                stockInList.marketCode = subAction;
                stockInList.m_chg = m.m_xj - m.m_prvClose;
                indexList.add(stockInList);
            }
        } else if (size == 15) {
            //美股中概股
            commonRowBean = mDataService.getStockName(returnBean);
            // Slot 0 needs a non-empty list; the later US sizes need lists of at least two and
            // three entries.
            if (blockSorts != null && blockSorts.size() > 0) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSorts.set(0, blockSort);
            }
        } else if (size == 16) {
            //涨跌幅
            commonRowBean = mDataService.getStockName(returnBean);
            if (blockSorts != null && blockSorts.size() > 1) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSorts.set(1, blockSort);
            }
        } else if (size == 17) {
            //纳斯达克--老股转主板上涨
            commonRowBean = mDataService.getStockName(returnBean);
            if (blockSorts != null && blockSorts.size() > 2) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSorts.set(2, blockSort);
            }
        }
        return blockSorts;
    }

    /**
     * Handles "ggts" replies. Size 18 replaces slot 1, size 19 replaces slot 2 and size 20
     * replaces slot 0, each tagged with subAction. getBean has no branch for type 20, so a size 20
     * reply comes from a request built elsewhere or from the defaults.
     */
    private ArrayList<BlockSort> marketGGT(int size, String subAction, ArrayList<CommonRow> returnBean, ArrayList<BlockSort> blockSorts) throws NullPointerException {
        // 处理数据的回调
        if (size == 18) {
            //港股通 - 港股通
            commonRowBean = mDataService.getStockName(returnBean);
            // Slot 1 requires at least two entries, even though slot 0 is filled only by size 20.
            if (blockSorts != null && blockSorts.size() > 1) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(1, blockSort);
            }


        } else if (size == 19) {
            //港股通 - 港股通(沪)
            commonRowBean = mDataService.getStockName(returnBean);
            if (blockSorts != null && blockSorts.size() > 2) {
                blockSort = new BlockSort();
                blockSort.m_rows = (commonRowBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(2, blockSort);
            }
        } else if (size == 20) {
            //港股通 - 自选股
            if (blockSorts != null && blockSorts.size() > 0) {
                blockSort = new BlockSort();
                blockSort.m_rows = (returnBean);
                blockSort.mMarketCode = subAction;
                blockSorts.set(0, blockSort);
            }
        }
        return blockSorts;
    }


}
