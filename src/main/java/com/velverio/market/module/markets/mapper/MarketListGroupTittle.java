/*
 * Builds the list of ranking tabs for one market, chosen by a key such as "mkt_hk" or "ggts"; each
 * tab is a BlockSort holding a label read from string resources. Each market has its own public
 * static list. initTitlte clears and refills the list matching the key and returns that same list
 * object, not a copy, so a later call with the same key changes a list a caller already holds. A
 * key that matches no branch returns a new empty list and leaves every static list untouched.
 */
package com.velverio.market.module.markets.mapper;

import android.content.Context;

import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.velverio.market.R;

import java.util.ArrayList;

/** 排行类型映射
 */

public class MarketListGroupTittle {

    /**
     * These lists are shared by all callers and are filled only by initTitlte, so each one stays
     * empty until initTitlte is called with its key.
     */
    public static ArrayList<BlockSort> hk_listTitle = new ArrayList<BlockSort>();
    public static ArrayList<BlockSort> ggts_listTitle = new ArrayList<BlockSort>();
    public static ArrayList<BlockSort> hgts_listTitle = new ArrayList<BlockSort>();//沪股通排行
    public static ArrayList<BlockSort> sgts_listTitle = new ArrayList<BlockSort>();//深股通排行
    public static ArrayList<BlockSort> hs_listTitle = new ArrayList<BlockSort>();
    public static ArrayList<BlockSort> us_listTitle = new ArrayList<BlockSort>();
    public static ArrayList<BlockSort> glob_listTitle = new ArrayList<BlockSort>();

    /**
     * key must not be null, because the first check calls key.equals. The Context is used only to
     * read the label strings.
     */
    public static ArrayList<BlockSort> initTitlte(String key, Context context){
        // Unknown keys receive this fresh list; every matching branch replaces it with one of the
        // static lists.
        ArrayList<BlockSort> listTitle = new ArrayList<BlockSort>();

        if (key.equals("mkt_hk")){//港股
            // Clearing first stops repeated calls from piling up entries: without it, a second
            // "mkt_hk" call would return 12 tabs instead of 6.
            hk_listTitle.clear();
            hk_listTitle.add(new BlockSort("rank", 0, "A",
                    context.getResources().getString(R.string.marketlist_tittle_zbzf)));
            hk_listTitle.add(new BlockSort("rank", 1, "A",
                    context.getResources().getString(R.string.marketlist_tittle_zbdf)));
            hk_listTitle.add(new BlockSort("rank", 0, "C",
                    context.getResources().getString(R.string.marketlist_tittle_cybzf)));
            hk_listTitle.add(new BlockSort("rank", 1, "C",
                    context.getResources().getString(R.string.marketlist_tittle_cybdf)));
            hk_listTitle.add(new BlockSort("rank", 0, "N",
                    context.getResources().getString(R.string.marketlist_tittle_nxzcje),"niuxiong"));
            hk_listTitle.add(new BlockSort("rank", 0, "W",
                    context.getResources().getString(R.string.marketlist_tittle_rzgcje),"rengou"));
            // The static list itself is handed out, so a caller that edits the returned list also
            // edits hk_listTitle. Every branch below does the same with its own list.
            listTitle = hk_listTitle;
        } else if (key.equals("ggts")){//港股通
            ggts_listTitle.clear();
            ggts_listTitle.add(new BlockSort("rank", 0, "bj",
                    context.getResources().getString(R.string.marketlist_tittle_ah),"ha"));
            ggts_listTitle.add(new BlockSort("rank", 0, "ggt",
                    context.getResources().getString(R.string.marketlist_tittle_ggth),"ggt"));
            ggts_listTitle.add(new BlockSort("rank", 0, "ggts",
                    context.getResources().getString(R.string.marketlist_tittle_ggts),"hhsgt"));
            listTitle = ggts_listTitle;
        } else if (key.equals("mkt_hgt")){//沪股通
            hgts_listTitle.clear();
            // Both hgts entries pass the same last argument "hgt" and differ only in the third
            // argument and the label. The sgts pair below does the same with "hhsgt".
            hgts_listTitle.add(new BlockSort("rank", 0, "hgt",
                    context.getResources().getString(R.string.marketlist_tittle_hgt),"hgt"));
            hgts_listTitle.add(new BlockSort("rank", 0, "hgtbzjjy",
                    context.getResources().getString(R.string.marketlist_tittle_hgtbzjjy),"hgt"));
            listTitle = hgts_listTitle;
        } else if (key.equals("mkt_sgt")){//深股通
            sgts_listTitle.clear();
            sgts_listTitle.add(new BlockSort("rank", 0, "sgt",
                    context.getResources().getString(R.string.marketlist_tittle_sgt),"hhsgt"));
            sgts_listTitle.add(new BlockSort("rank", 0, "sgtbzjjy",
                    context.getResources().getString(R.string.marketlist_tittle_sgtbzjjy),"hhsgt"));
            listTitle = sgts_listTitle;
        }else if (key.equals("mkt_hs")){//A股
            hs_listTitle.clear();
            hs_listTitle.add(new BlockSort("rank", 0, "A",
                    context.getResources().getString(R.string.marketlist_tittle_zfph)));
            hs_listTitle.add(new BlockSort("rank", 1, "A",
                    context.getResources().getString(R.string.marketlist_tittle_dfph)));
            listTitle = hs_listTitle;
        } else if (key.equals("mkt_us")){//美股
            us_listTitle.clear();
            us_listTitle.add(new BlockSort("rank", 0, "cnadr",
                    context.getResources().getString(R.string.marketlist_tittle_zggngzf)));
            us_listTitle.add(new BlockSort("rank", 0, "016",
                    context.getResources().getString(R.string.marketlist_tittle_mkjgzf)));
            us_listTitle.add(new BlockSort("rank", 0, "A",
                    context.getResources().getString(R.string.marketlist_tittle_mgzfph)));
            listTitle = us_listTitle;
        }else if (key.equals("mkt_glob")){//环球市场
            glob_listTitle.clear();
            // Of the five global-market entries, only the exchange-rate entry passes "rank" as its
            // first argument. All five pass an empty third argument.
            glob_listTitle.add(new BlockSort("", 0, "",
                    context.getResources().getString(R.string.marketlist_tittle_cyzs)));
            glob_listTitle.add(new BlockSort("", 0, "",
                    context.getResources().getString(R.string.marketlist_tittle_omzs)));
            glob_listTitle.add(new BlockSort("", 0, "",
                    context.getResources().getString(R.string.marketlist_tittle_ytzs)));
            glob_listTitle.add(new BlockSort("rank", 0, "",
                    context.getResources().getString(R.string.marketlist_tittle_gjhl)));
            glob_listTitle.add(new BlockSort("", 0, "",
                    context.getResources().getString(R.string.marketlist_tittle_rmbzjj)));
            listTitle = glob_listTitle;
        }

        // Matching is exact and case-sensitive, so "MKT_HK" falls through every branch and gets
        // the empty list.
        return listTitle;
    }
}
