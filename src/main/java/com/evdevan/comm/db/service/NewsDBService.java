/*
 * Records which news items have been read, as NewsEntity rows in greenDAO, through one instance
 * made on first use. addReadedMessage builds a row marked read with the given time and news id and
 * inserts it, and getAllReadedNewsByUID reads every stored row back.
 */
package com.evdevan.comm.db.service;

import android.content.Context;

import com.greendao.gen.DaoSession;
import com.greendao.gen.NewsEntityDao;
import com.evdevan.comm.db.bean.NewsEntity;
import com.evdevan.comm.db.utils.GreenDaoHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * @Description: 最新消息数据库存储类
 * @Title: NewsDBService.java
 * @Package com.evdevan.comm.db.service
 */
public class NewsDBService {

    /**
     * The holder class is only loaded on the first getInstance call, and that is when the single
     * instance gets built.
     */
    private static class InstanceHolder {
        private final static NewsDBService instance = new NewsDBService();
    }

    public static NewsDBService getInstance() {
        return NewsDBService.InstanceHolder.instance;
    }

    private NewsDBService() {
    }

    /*    已读状态插入 */
    public void insertPushMessagesReadState(NewsEntity bean) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            NewsEntityDao dao = daoSession.getNewsEntityDao();
            if (dao != null) {
                // Each call inserts a new row; nothing here checks for an existing row with the
                // same news id.
                dao.insertInTx(bean);
            }
        }
    }

    //保存已读信息
    public void addReadedMessage(final Context appContext, final String time, String id) {
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setTime(time);
        newsEntity.setIsReaded(true);
        newsEntity.setNewsid(id);
        insertPushMessagesReadState(newsEntity);
    }

    //获取所有已读的新闻数据
    public List<NewsEntity> getAllReadedNewsByUID(Context appContext) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            NewsEntityDao dao = daoSession.getNewsEntityDao();
            if (dao != null) {
                QueryBuilder<NewsEntity> qb = dao.queryBuilder();
                // Returns every row without filtering or ordering, and null when the session or
                // DAO is missing.
                List<NewsEntity> reusult = qb.list();
                return reusult;
            }
        }
        return null;
    }


}
