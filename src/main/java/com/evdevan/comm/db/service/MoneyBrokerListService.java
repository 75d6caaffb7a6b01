/*
 * Keeps two greenDAO tables. One is the money broker list, where each row carries a LightTag
 * marker; the other holds AnpanBrokerageEntity broker names keyed by code. All methods are static
 * and get the shared DaoSession from GreenDaoHelper. A full refresh deletes a table and
 * bulk-inserts the new batch; for the broker list, rows marked LightTag 1 are read before the wipe
 * and their tag is written back onto new rows with the same code. Queries select by code, name or
 * LightTag value, and several clear the session cache first so they return rows as stored.
 */
package com.evdevan.comm.db.service;

import com.greendao.gen.AnpanBrokerageEntityDao;
import com.greendao.gen.DaoSession;
import com.greendao.gen.MoneyBrokerListDao;
import com.evdevan.comm.db.bean.AnpanBrokerageEntity;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.utils.GreenDaoHelper;
import com.evdevan.comm.utils.language.LanguageUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MoneyBrokerListService.java
 * @Package com.evdevan.comm.db.service
 */
public class MoneyBrokerListService {

    //新增数据
    public static void insertBrokerList(MoneyBrokerList brokerListBean) {
        // insertOrReplace overwrites a row with the same primary key instead of failing, so
        // inserting one broker twice leaves one row.
        GreenDaoHelper.getDaoSession().getMoneyBrokerListDao().insertOrReplace(brokerListBean);
    }

    //覆盖更新, 保留原有的重亮标记
    public static void coverUpdateBrokerList(final ArrayList<MoneyBrokerList> beans) {
        try {
            //获取DaoSession
            final DaoSession daoSession = GreenDaoHelper.getDaoSession();
            //清楚缓存
            daoSession.clear();
            final MoneyBrokerListDao moneyBrokerListDao = daoSession.getMoneyBrokerListDao();
            // This must run before the delete below, because once the table is wiped this list is
            // the only copy of the marked rows. Only LightTag 1 is read, so rows with tag 2 keep
            // whatever tag the new batch gives them.
            final List<MoneyBrokerList> brokerList_by_lighted = getBrokerList_by_lighted();
            daoSession.deleteAll(MoneyBrokerList.class);
            moneyBrokerListDao.insertInTx(beans);
            if (brokerList_by_lighted != null && brokerList_by_lighted.size() > 0) {
                // The restore runs in one transaction, so all the tag updates are committed
                // together.
                daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < brokerList_by_lighted.size(); i++) {
                            String code = brokerList_by_lighted.get(i).getCode();
                            // unique() returns null when the new batch lacks this code. It throws
                            // if the code appears more than once, which ends the restore; the
                            // outer catch only prints the exception.
                            MoneyBrokerList l = moneyBrokerListDao.queryBuilder().where(MoneyBrokerListDao.Properties.Code.eq(code)).build().unique();
                            //新数据中已不存在该券商时跳过
                            if (l == null) {
                                continue;
                            }
                            // Example: a broker with code A was stored with LightTag 1 and the
                            // batch reinserted it with some other tag; this line sets the new row
                            // back to 1.
                            l.setLightTag(brokerList_by_lighted.get(i).getLightTag());
                            moneyBrokerListDao.update(l);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新增一波中经纪商名字对照数据
    public static void insertAnpanBrokerList(ArrayList<AnpanBrokerageEntity> beans) {
        try {
            DaoSession daoSession = GreenDaoHelper.getDaoSession();
            if (daoSession != null) {
                AnpanBrokerageEntityDao dao = daoSession.getAnpanBrokerageEntityDao();
                if (dao != null) {
                    // Old name rows are removed first, so after a successful insert the table
                    // holds only the new batch.
                    daoSession.deleteAll(AnpanBrokerageEntity.class);
                    dao.insertInTx(beans);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取一个券商名称
    public static AnpanBrokerageEntity getAnpanBrokerNameByCode(String code) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            AnpanBrokerageEntityDao dao = daoSession.getAnpanBrokerageEntityDao();
            if (dao != null) {
                QueryBuilder<AnpanBrokerageEntity> queryBuilder = dao.queryBuilder();
                // unique() gives null when no row has this code and throws when several do. A
                // missing session or DAO also yields null below.
                AnpanBrokerageEntity where = queryBuilder.where(AnpanBrokerageEntityDao.Properties.Code.eq(code)).unique();
                return where;
            }
        }
        return null;
    }

    //获取所有的 AnpanBrokerageEntity 数据, 按 Code 顺序
    public static List<AnpanBrokerageEntity> getAnpanBrokerageListBySortCode() {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            AnpanBrokerageEntityDao dao = daoSession.getAnpanBrokerageEntityDao();
            if (dao != null) {
                QueryBuilder<AnpanBrokerageEntity> queryBuilder = dao.queryBuilder();
                // Returns null rather than an empty list when the session or DAO is missing, so
                // callers must check for null.
                List<AnpanBrokerageEntity> list = queryBuilder.orderAsc(AnpanBrokerageEntityDao.Properties.Code).build().list();
                return list;
            }
        }
        return null;
    }

    /**
     * 删除全部数据
     */
    public static void deleteAll() {
        GreenDaoHelper.getDaoSession().deleteAll(MoneyBrokerList.class);
    }

    /**
     * 删除单条数据
     */
    public static void deleteByCode(MoneyBrokerList brokerListBean) {
        GreenDaoHelper.getDaoSession().getMoneyBrokerListDao().delete(brokerListBean);
    }

    /**
     * 修改单条数据
     */
    public static void updataBrokerList(MoneyBrokerList brokerListBean) {
        GreenDaoHelper.getDaoSession().getMoneyBrokerListDao().update(brokerListBean);
    }

    /**
     * 根据code查询单条数据
     */
    public static void updataBrokerList_byCode(String code) {
        MoneyBrokerListDao dao = GreenDaoHelper.getDaoSession().getMoneyBrokerListDao();
        MoneyBrokerList bean = dao.queryBuilder().where(MoneyBrokerListDao.Properties.Code.eq(code)).build().unique();
    }

    public static void updataBrokerList_byCode1(String code) {
        MoneyBrokerListDao dao = GreenDaoHelper.getDaoSession().getMoneyBrokerListDao();
        QueryBuilder<MoneyBrokerList> queryBuilder = dao.queryBuilder();
        queryBuilder.orderAsc(MoneyBrokerListDao.Properties.StartWord).build().list();
    }

    /**
     * 按首字母排序
     */
    public static List<MoneyBrokerList> getAllData_bySort_startword() {
        // Unlike the code-sorted query below, this one does not clear the session cache, so it can
        // hand back entity objects the session already holds.
        return GreenDaoHelper.getDaoSession().getMoneyBrokerListDao().queryBuilder().orderAsc(MoneyBrokerListDao.Properties.StartWord).build().list();
    }

    /**
     * 按CODE排序
     */
    public static List<MoneyBrokerList> getAllData_bySort_code() {
        List<MoneyBrokerList> allData = new ArrayList<>();
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            // Clearing the cache makes the list reflect stored rows, not cached objects that were
            // changed but never written back.
            daoSession.clear();
            allData = daoSession.getMoneyBrokerListDao().queryBuilder().orderAsc(MoneyBrokerListDao.Properties.Code).build().list();
        }
        return allData;
    }


    /**
     * 根据简繁体获取对应的券商code
     */
    public static List<MoneyBrokerList> getBrokerList_byName(String nameSimple) {
        List<MoneyBrokerList> allData = new ArrayList<>();
        // Language type 2 matches against the simplified name column, and every other type matches
        // the traditional name column. Example: with type 2 and input X, only rows whose
        // SimpleName equals X are returned.
        if (LanguageUtil.getInstance().getLanguageType() == 2)
            allData = GreenDaoHelper.getDaoSession().getMoneyBrokerListDao().queryBuilder().where(MoneyBrokerListDao.Properties.SimpleName.eq(nameSimple)).build().list();
        else
            allData = GreenDaoHelper.getDaoSession().getMoneyBrokerListDao().queryBuilder().where(MoneyBrokerListDao.Properties.TraditonName.eq(nameSimple)).build().list();

        return allData;
    }

    public static List<MoneyBrokerList> getBrokerList_byName2(String nameSimple) {
        List<MoneyBrokerList> allData = new ArrayList<>();
        // Always matches the simplified name column, whatever the current language is.
        allData = GreenDaoHelper.getDaoSession().getMoneyBrokerListDao().queryBuilder().where(MoneyBrokerListDao.Properties.SimpleName.eq(nameSimple)).build().list();
        return allData;
    }

    /**
     * 根据lightTag获取拥有指定lightTag的数据
     * — lightTag == 1 （券商重亮）
     * — lightTag == 2 （全国性券商又是重亮）
     * — lightTag == 3 （测试用）
     */
    public static List<MoneyBrokerList> getBrokerList_by_lighted_test() {
        List<MoneyBrokerList> allData = new ArrayList<>();
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        daoSession.clear();
        allData = daoSession.getMoneyBrokerListDao().queryBuilder().where(MoneyBrokerListDao.Properties.LightTag.eq(3)).build().list();
        return allData;
    }

    /**
     * 根据lightTag获取拥有指定lightTag的数据
     * — lightTag == 1 （券商重亮）
     * — lightTag == 2 （全国性券商又是重亮）
     */
    public static List<MoneyBrokerList> getBrokerList_by_lighted() {
        List<MoneyBrokerList> allData = new ArrayList<>();
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        daoSession.clear();
        // Only LightTag 1 is selected; coverUpdateBrokerList uses this list to restore markers
        // after a refresh.
        allData = daoSession.getMoneyBrokerListDao().queryBuilder().where(MoneyBrokerListDao.Properties.LightTag.eq(1)).build().list();
        return allData;
    }

    /**
     * 根据lightTag获取拥有指定lightTag的数据
     * — lightTag == 1 （券商重亮）
     * — lightTag == 2 （全国性券商又是重亮）
     */
    public static List<MoneyBrokerList> getBrokerList_by_nationalSeat() {
        List<MoneyBrokerList> allData = new ArrayList<>();
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        daoSession.clear();
        allData = daoSession.getMoneyBrokerListDao().queryBuilder().where(MoneyBrokerListDao.Properties.LightTag.eq(2)).build().list();
        return allData;
    }

    /**
     * 根据lightTag获取拥有指定lightTag的数据
     * — lightTag == 1 （券商重亮）
     * — lightTag == 2 （全国性券商又是重亮）
     */
    public static List<MoneyBrokerList> getBrokerList_by_Alllighted() {
        List<MoneyBrokerList> allData = new ArrayList<>();
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        daoSession.clear();
        MoneyBrokerListDao moneyBrokerListDao = daoSession.getMoneyBrokerListDao();
        QueryBuilder<MoneyBrokerList> queryBuilder = moneyBrokerListDao.queryBuilder();
        // The or() condition comes from a separate builder but is used only as a condition, so
        // rows with LightTag 1 or 2 are returned and rows with any other value are not.
        allData = daoSession.getMoneyBrokerListDao().queryBuilder().where(queryBuilder.or(MoneyBrokerListDao.Properties.LightTag.eq(1), MoneyBrokerListDao.Properties.LightTag.eq(2))).build().list();

        return allData;


    }


    /**
     * 查看总条数
     */
    public static long getCount() {
        QueryBuilder<MoneyBrokerList> queryBuilder = GreenDaoHelper.getDaoSession().queryBuilder(MoneyBrokerList.class);
        // count() runs a count query in the database without loading the entities.
        return queryBuilder.count();
    }


    /**
     * 修改单条数据的lightTag
     */
    public static void updata_lightTag(String code, int lightTag) {
        MoneyBrokerListDao dao = GreenDaoHelper.getDaoSession().getMoneyBrokerListDao();
        // Precondition: a row with this code must exist, because the result is used without a null
        // check; unique() throws when several rows share the code.
        MoneyBrokerList bean = dao.queryBuilder().where(MoneyBrokerListDao.Properties.Code.eq(code)).build().unique();
        bean.setLightTag(lightTag);
        dao.update(bean);
    }

}
