/*
 * Ties SOC_StockInfo to the SOC_STOCK_INFO table through EntityDao; every column but the key is
 * TEXT, so all six values may be null.
 */
package com.greendao.gen;

import com.evdevan.comm.db.bean.SOC_StockInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table of SOC_StockInfo.
 */
public class SOC_StockInfoDao extends EntityDao<SOC_StockInfo> {

    public static final String TABLENAME = "SOC_STOCK_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StockCode = new Property(1, String.class, "stockCode", false, "STOCK_CODE");
        public final static Property StockName = new Property(2, String.class, "stockName", false, "STOCK_NAME");
        public final static Property MarketCode = new Property(3, String.class, "marketCode", false, "MARKET_CODE");
        /**
         * Lot size, like nominal, is kept as String, so it is stored as text and SQL ordering on
         * it is by text, not by number.
         */
        public final static Property LotSize = new Property(4, String.class, "lotSize", false, "LOT_SIZE");
        public final static Property CcyCode = new Property(5, String.class, "ccyCode", false, "CCY_CODE");
        public final static Property Nominal = new Property(6, String.class, "nominal", false, "NOMINAL");
    }

    /**
     * daoSession is passed up as the base session; EntityDao matches each Property here to a field
     * of SOC_StockInfo when this runs.
     */
    public SOC_StockInfoDao(DaoConfig config, DaoSession daoSession) {
        super(SOC_StockInfo.class, config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The seven Properties, in ordinal order, become the table's columns.
        createTable(db, ifNotExists, TABLENAME, new DaoConfig(db, SOC_StockInfoDao.class).properties);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
