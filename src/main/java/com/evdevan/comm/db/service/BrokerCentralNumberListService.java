/*
 * Stores and reads the broker central-number list in its greenDAO table through static helpers.
 * Each helper gets the shared DaoSession from GreenDaoHelper. A refresh wipes the table and
 * inserts the new batch, reads come back sorted by NamePinYin, and single rows can be updated or
 * deleted by entity.
 */
package com.evdevan.comm.db.service;

import android.util.Log;

import com.greendao.gen.BrokerCentralNumberDAOBeanDao;
import com.greendao.gen.DaoSession;
import com.evdevan.comm.db.bean.BrokerCentralNumberDAOBean;
import com.evdevan.comm.db.utils.GreenDaoHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;

/**
 * @Title: BrokerCentralNumberListService.java
 * @Package com.evdevan.comm.db.service
 */
public class BrokerCentralNumberListService {

    //更新数据库
    public static void coverUpdateBrokerList(ArrayList<BrokerCentralNumberDAOBean> beans) {
        try {
            // A null or empty batch leaves the stored rows as they are, so the table is only
            // replaced by a non-empty list.
            if (beans != null && beans.size() > 0) {
                //获取DaoSession
                DaoSession daoSession = GreenDaoHelper.getDaoSession();
                //清楚缓存
                daoSession.clear();
                final BrokerCentralNumberDAOBeanDao dao = daoSession.getBrokerCentralNumberDAOBeanDao();
                daoSession.deleteAll(BrokerCentralNumberDAOBean.class);
                dao.insertInTx(beans);
                Log.e("centralNumber","数据库更新完毕");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static ArrayList<BrokerCentralNumberDAOBean> getAllData(){
        ArrayList<BrokerCentralNumberDAOBean> allData = new ArrayList<>();
        try {
            BrokerCentralNumberDAOBeanDao beanDao = GreenDaoHelper.getDaoSession().getBrokerCentralNumberDAOBeanDao();
            // Any exception here, including a failed cast of the query result, is printed, and the
            // empty list made above is returned instead.
            allData = (ArrayList<BrokerCentralNumberDAOBean>) beanDao.queryBuilder().orderAsc(BrokerCentralNumberDAOBeanDao.Properties.NamePinYin).build().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return allData;
    }


    /**
     * 删除全部数据
     */
    public static void deleteAll() {
        GreenDaoHelper.getDaoSession().deleteAll(BrokerCentralNumberDAOBean.class);
    }

    /**
     * 删除单条数据
     */
    public static void deleteByCode(BrokerCentralNumberDAOBean brokerListBean) {
        // The row to remove is matched by the entity's key, not by a code field.
        GreenDaoHelper.getDaoSession().getBrokerCentralNumberDAOBeanDao().delete(brokerListBean);
    }


    /**
     * 更新数据
     */

    public static void updataCentralNumberDAOBean(BrokerCentralNumberDAOBean brokerListBean) {
        GreenDaoHelper.getDaoSession().getBrokerCentralNumberDAOBeanDao().update(brokerListBean);
    }

    /**
     * 查看总条数
     */
    public static long getCount() {
        QueryBuilder<BrokerCentralNumberDAOBean> queryBuilder = GreenDaoHelper.getDaoSession().queryBuilder(BrokerCentralNumberDAOBean.class);
          return  queryBuilder.count();
    }



}
