/*
 * Stores a set of UpdateMessageBean text entries in greenDAO and picks one at random by its Number
 * column. A list insert replaces the whole table, the row count bounds the random pick, and
 * getUpdateMessage turns the pick into its content or an empty string.
 */
package com.evdevan.comm.db.service;

import android.text.TextUtils;
import android.util.Log;

import com.greendao.gen.DaoSession;
import com.greendao.gen.UpdateMessageBeanDao;
import com.evdevan.comm.db.bean.UpdateMessageBean;
import com.evdevan.comm.db.utils.GreenDaoHelper;

import java.util.ArrayList;

/**
 * @Title: UpdateMessageService.java
 * @Package com.evdevan.comm.db.service
 */
public class UpdateMessageService {
    public static void insertUpdateMessage(UpdateMessageBean updateMessageBean) {
        GreenDaoHelper.getDaoSession().getUpdateMessageBeanDao().insertOrReplace(updateMessageBean);
    }

    //穿一组数据
    public static void insertUpdateMessage(ArrayList<UpdateMessageBean> updateMessageBean) {
        //获取DaoSession
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            // Clearing first makes the table hold only this batch.
            daoSession.deleteAll(UpdateMessageBean.class);
            daoSession.getUpdateMessageBeanDao().insertInTx(updateMessageBean);
        }
    }

    public static long getCount() {
        final DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            return daoSession.queryBuilder(UpdateMessageBean.class).count();
        }
        // A missing session counts as zero rows, which makes getRandomMessage return null.
        return 0;
    }

    /**
     * 获取随机的一条文本
     */
    public static UpdateMessageBean getRandomMessage() {
        UpdateMessageBean message = null;
        long count = getCount();
        if (count != 0) {
            // Math.random() is in [0, 1), so i runs from 0 to count minus 1; with 5 rows, 0.73
            // gives 3. The pick only finds a row when the Number values cover that range, and
            // unique() throws if two rows share a Number.
            int i = (int) (Math.random() * count);
            Log.d("随机数", "随机数" + i);
            message = GreenDaoHelper.getDaoSession().queryBuilder(UpdateMessageBean.class).where(UpdateMessageBeanDao.Properties.Number.eq(i)).unique();

        }
        return message;
    }


    public static String getUpdateMessage() {
        UpdateMessageBean randomMessage = getRandomMessage();
        if (randomMessage != null && !TextUtils.isEmpty(randomMessage.getContent())) {
            return randomMessage.getContent();
        }
        return "";
    }


    /**
     * 清空表单
     */
    public static void deleteAll() {
        GreenDaoHelper.getDaoSession().deleteAll(UpdateMessageBean.class);
    }

    public static UpdateMessageBean queryMessageByNumber(long number) {
        return GreenDaoHelper.getDaoSession().queryBuilder(UpdateMessageBean.class).where(UpdateMessageBeanDao.Properties.Number.eq(number)).unique();
    }


}
