/*
 * Ties seven greenDAO tables into one schema at version 1. The constructor registers each DAO
 * class, the static methods create or drop all seven tables in the same order, and each session is
 * built over the registered configurations.
 */
package com.greendao.gen;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's database schema: its tables, and the sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The schema version handed to AbstractDaoMaster together with the database.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, and every session below is built
        // from that map; a table not registered here has no DAO in any session.
        registerDaoClass(AnpanBrokerageEntityDao.class);
        registerDaoClass(BrokerCentralNumberDAOBeanDao.class);
        registerDaoClass(MoneyBrokerListDao.class);
        registerDaoClass(SOC_StockInfoDao.class);
        registerDaoClass(PushMessageEntityDao.class);
        registerDaoClass(NewsEntityDao.class);
        registerDaoClass(UpdateMessageBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        AnpanBrokerageEntityDao.createTable(db, ifNotExists);
        BrokerCentralNumberDAOBeanDao.createTable(db, ifNotExists);
        MoneyBrokerListDao.createTable(db, ifNotExists);
        SOC_StockInfoDao.createTable(db, ifNotExists);
        PushMessageEntityDao.createTable(db, ifNotExists);
        NewsEntityDao.createTable(db, ifNotExists);
        UpdateMessageBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AnpanBrokerageEntityDao.dropTable(db, ifExists);
        BrokerCentralNumberDAOBeanDao.dropTable(db, ifExists);
        MoneyBrokerListDao.dropTable(db, ifExists);
        SOC_StockInfoDao.dropTable(db, ifExists);
        PushMessageEntityDao.dropTable(db, ifExists);
        NewsEntityDao.dropTable(db, ifExists);
        UpdateMessageBeanDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities, so within one session the same row loads as the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, such as None for no caching.
        return new DaoSession(db, type, daoConfigMap);
    }
}
