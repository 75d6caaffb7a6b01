/*
 * Wraps greenDAO access to the SOC_StockInfo table behind a lazily created singleton. The
 * constructor initialises DaoManager with the first caller's Context. Each public method then
 * takes the session from DaoManager when it is called. Batch inserts run in one transaction,
 * lookups match on market code and stock code, and the three queryBy methods turn trade, order or
 * trade-stock rows into a map of stock info keyed by stock code.
 */
package com.ixnelia.soc.database.utils;

import android.content.Context;

import com.greendao.gen.DaoSession;
import com.greendao.gen.SOC_StockInfoDao;
import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.ixnelia.soc.database.manager.DaoManager;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.model.SOC_TradeInfo;
import com.ixnelia.soc.model.SOC_TradeStockInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 获取证券信息数据库操作类
 */
public class StockInfoDaoUtil {

    //单例
    private static volatile StockInfoDaoUtil stockInfoDaoUtil;
    private DaoManager manager = DaoManager.getInstance();
    private DaoSession daoSession;

    /**
     * Uses double-checked locking on the volatile field. Once the instance exists, the Context
     * passed by later callers is ignored.
     */
    public static StockInfoDaoUtil getInstance(Context context) {
        if (stockInfoDaoUtil == null) {
            synchronized (StockInfoDaoUtil.class) {
                if (stockInfoDaoUtil == null) {
                    stockInfoDaoUtil = new StockInfoDaoUtil(context);
                }
            }
        }
        return stockInfoDaoUtil;
    }

    private StockInfoDaoUtil(Context context) {
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * 添加数据，如果有重复则覆盖
     */
    public void insertStockInfo(SOC_StockInfo studentInfo) {
        DaoSession daoSession = manager.getDaoSession();
        daoSession.insertOrReplace(studentInfo);
    }

    /**
     * 批量添加数据
     */
    public void insertMultStockInfo(final List<SOC_StockInfo> stockInfos) {
        DaoSession daoSession = manager.getDaoSession();
        // runInTx wraps the whole list in one transaction, so a 4000-row batch commits once.
        // insertOrReplace overwrites any row with the same key.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                for (SOC_StockInfo stockInfo : stockInfos) {
                    manager.getDaoSession().insertOrReplace(stockInfo);
                }
                long time2 = System.currentTimeMillis() - time;
                LogUtil.e("insertMultStockInfo", "使用了" + (time2 / 1000) + "秒 " + time2);
            }
        });
    }

    /**
     * 删除数据
     */
    public void deleteStockInfo(SOC_StockInfo studentInfo) {
        manager.getDaoSession().delete(studentInfo);
    }

    /**
     * 删除某个表所有数据
     */
    public void deleteAll(Class entityClass) {
        manager.getDaoSession().deleteAll(entityClass);
    }

    /**
     * 更新数据
     */
    public void updateStockInfo(SOC_StockInfo studentInfo) {
        manager.getDaoSession().update(studentInfo);
    }

    /**
     * 查询单个数据
     */
    public SOC_StockInfo listOneStockInfo(long key) {
        // load looks up by primary key and returns null when no row has that key.
        SOC_StockInfo studentInfo = manager.getDaoSession().load(SOC_StockInfo.class, key);
        return studentInfo;
    }

    /**
     * Market code must match exactly, but the stock code is a substring match; code "70" finds
     * both "00700" and "07001" in that market.
     */
    public List<SOC_StockInfo> queryStockInfos(String marketCode, String code) {
        return manager.getDaoSession().queryBuilder(SOC_StockInfo.class)
                .where(SOC_StockInfoDao.Properties.MarketCode.eq(marketCode)
                        , SOC_StockInfoDao.Properties.StockCode.like("%" + code + "%"))
                .list();
    }

    /**
     * Converts each row's market code with SOC_DataConverter before the lookup. Rows with no match
     * are skipped, and rows that share a stock code end up as a single map entry.
     */
    public Map<String, SOC_StockInfo> queryByTradeStockInfos(List<SOC_TradeStockInfo> tradeStockInfoList) {
        Map<String, SOC_StockInfo> map = new HashMap<>();
        for (int i = 0; i < tradeStockInfoList.size(); i++) {
            SOC_TradeStockInfo tradeStockInfo = tradeStockInfoList.get(i);
            SOC_StockInfo queryStockInfo = queryStockInfo(SOC_DataConverter.marketCodeConvertForDownOrder(tradeStockInfo.marketCode), tradeStockInfo.stock_code);
            if (queryStockInfo != null) {
                map.put(queryStockInfo.getStockCode(), queryStockInfo);
            }
        }
        return map;
    }

    /**
     * Same lookup as queryByTradeStockInfos, reading stockCode from order rows.
     */
    public Map<String, SOC_StockInfo> queryByOrderInfos(List<SOC_OrderInfo> orderInfoList) {
        Map<String, SOC_StockInfo> map = new HashMap<>();
        for (int i = 0; i < orderInfoList.size(); i++) {
            SOC_OrderInfo orderInfo = orderInfoList.get(i);
            SOC_StockInfo queryStockInfo = queryStockInfo(SOC_DataConverter.marketCodeConvertForDownOrder(orderInfo.marketCode), orderInfo.stockCode);
            if (queryStockInfo != null) {
                map.put(queryStockInfo.getStockCode(), queryStockInfo);
            }
        }
        return map;
    }

    /**
     * Same lookup as queryByTradeStockInfos, reading stockCode from trade rows.
     */
    public Map<String, SOC_StockInfo> queryByTradeInfos(List<SOC_TradeInfo> tradeInfoList) {
        Map<String, SOC_StockInfo> map = new HashMap<>();
        for (int i = 0; i < tradeInfoList.size(); i++) {
            SOC_TradeInfo orderInfo = tradeInfoList.get(i);
            SOC_StockInfo queryStockInfo = queryStockInfo(SOC_DataConverter.marketCodeConvertForDownOrder(orderInfo.marketCode), orderInfo.stockCode);
            if (queryStockInfo != null) {
                map.put(queryStockInfo.getStockCode(), queryStockInfo);
            }
        }
        return map;
    }

    /**
     * unique() returns null when nothing matches, and throws if more than one row has this market
     * and stock code pair.
     */
    public SOC_StockInfo queryStockInfo(String marketCode, String stockCode) {
        return manager.getDaoSession().queryBuilder(SOC_StockInfo.class)
                .where(SOC_StockInfoDao.Properties.MarketCode.eq(marketCode)
                        , SOC_StockInfoDao.Properties.StockCode.eq(stockCode))
                .unique();
    }

    /**
     * 查询所有数据
     */
    public List<SOC_StockInfo> queryAll() {
        return manager.getDaoSession().loadAll(SOC_StockInfo.class);
    }
}
