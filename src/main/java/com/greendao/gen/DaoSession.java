/*
 * Builds, over one Database, a DAO for each of seven entity tables and hands them out through
 * getters. Each DAO is made from its own clone of the config the caller passes in the map, with an
 * identity scope of the requested type, and is registered under its entity class with the base
 * session. clear() empties all seven scopes at once.
 */
package com.greendao.gen;

import com.evdevan.comm.db.bean.*;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session over the app's tables: one DAO a table.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each table keeps its cloned config next to its DAO: the DAO works through that config, and
     * clear() needs the config to reach the identity scope.
     */
    private final DaoConfig anpanBrokerageEntityConfig;
    private final AnpanBrokerageEntityDao anpanBrokerageEntityDao;
    private final DaoConfig brokerCentralNumberDAOBeanConfig;
    private final BrokerCentralNumberDAOBeanDao brokerCentralNumberDAOBeanDao;
    private final DaoConfig moneyBrokerListConfig;
    private final MoneyBrokerListDao moneyBrokerListDao;
    private final DaoConfig sOC_StockInfoConfig;
    private final SOC_StockInfoDao sOC_StockInfoDao;
    private final DaoConfig pushMessageEntityConfig;
    private final PushMessageEntityDao pushMessageEntityDao;
    private final DaoConfig newsEntityConfig;
    private final NewsEntityDao newsEntityDao;
    private final DaoConfig updateMessageBeanConfig;
    private final UpdateMessageBeanDao updateMessageBeanDao;

    /**
     * daoConfigMap must hold an entry for every one of the seven DAO classes; a missing one gives
     * null and the clone call fails with a NullPointerException. The same IdentityScopeType
     * applies to all seven tables.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own config, so the identity scope set up on the next line
        // belongs to this session and not to the map's shared entry.
        anpanBrokerageEntityConfig = daoConfigMap.get(AnpanBrokerageEntityDao.class).clone();
        anpanBrokerageEntityConfig.initIdentityScope(type);
        anpanBrokerageEntityDao = new AnpanBrokerageEntityDao(anpanBrokerageEntityConfig, this);
        // Registering under the entity class lets the base session's generic calls, such as
        // insert(entity), find the DAO from the entity's class.
        registerDao(AnpanBrokerageEntity.class, anpanBrokerageEntityDao);
        brokerCentralNumberDAOBeanConfig = daoConfigMap.get(BrokerCentralNumberDAOBeanDao.class).clone();
        brokerCentralNumberDAOBeanConfig.initIdentityScope(type);
        brokerCentralNumberDAOBeanDao = new BrokerCentralNumberDAOBeanDao(brokerCentralNumberDAOBeanConfig, this);
        registerDao(BrokerCentralNumberDAOBean.class, brokerCentralNumberDAOBeanDao);
        moneyBrokerListConfig = daoConfigMap.get(MoneyBrokerListDao.class).clone();
        moneyBrokerListConfig.initIdentityScope(type);
        moneyBrokerListDao = new MoneyBrokerListDao(moneyBrokerListConfig, this);
        registerDao(MoneyBrokerList.class, moneyBrokerListDao);
        sOC_StockInfoConfig = daoConfigMap.get(SOC_StockInfoDao.class).clone();
        sOC_StockInfoConfig.initIdentityScope(type);
        sOC_StockInfoDao = new SOC_StockInfoDao(sOC_StockInfoConfig, this);
        registerDao(SOC_StockInfo.class, sOC_StockInfoDao);
        pushMessageEntityConfig = daoConfigMap.get(PushMessageEntityDao.class).clone();
        pushMessageEntityConfig.initIdentityScope(type);
        pushMessageEntityDao = new PushMessageEntityDao(pushMessageEntityConfig, this);
        registerDao(PushMessageEntity.class, pushMessageEntityDao);
        newsEntityConfig = daoConfigMap.get(NewsEntityDao.class).clone();
        newsEntityConfig.initIdentityScope(type);
        newsEntityDao = new NewsEntityDao(newsEntityConfig, this);
        registerDao(NewsEntity.class, newsEntityDao);
        updateMessageBeanConfig = daoConfigMap.get(UpdateMessageBeanDao.class).clone();
        updateMessageBeanConfig.initIdentityScope(type);
        updateMessageBeanDao = new UpdateMessageBeanDao(updateMessageBeanConfig, this);
        registerDao(UpdateMessageBean.class, updateMessageBeanDao);
    }

    /**
     * Empties the identity scope of each of the seven configs, so entities already loaded by this
     * session are no longer handed back from memory; the rows in the database are not touched.
     */
    public void clear() {
        anpanBrokerageEntityConfig.clearIdentityScope();
        brokerCentralNumberDAOBeanConfig.clearIdentityScope();
        moneyBrokerListConfig.clearIdentityScope();
        sOC_StockInfoConfig.clearIdentityScope();
        pushMessageEntityConfig.clearIdentityScope();
        newsEntityConfig.clearIdentityScope();
        updateMessageBeanConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the one DAO built in the constructor, so every call gives the same
     * instance.
     */
    public AnpanBrokerageEntityDao getAnpanBrokerageEntityDao() {
        return anpanBrokerageEntityDao;
    }

    public BrokerCentralNumberDAOBeanDao getBrokerCentralNumberDAOBeanDao() {
        return brokerCentralNumberDAOBeanDao;
    }

    public MoneyBrokerListDao getMoneyBrokerListDao() {
        return moneyBrokerListDao;
    }

    public SOC_StockInfoDao getSOC_StockInfoDao() {
        return sOC_StockInfoDao;
    }

    public PushMessageEntityDao getPushMessageEntityDao() {
        return pushMessageEntityDao;
    }

    public NewsEntityDao getNewsEntityDao() {
        return newsEntityDao;
    }

    public UpdateMessageBeanDao getUpdateMessageBeanDao() {
        return updateMessageBeanDao;
    }
}
