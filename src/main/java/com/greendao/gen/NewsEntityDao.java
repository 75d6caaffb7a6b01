/*
 * Ties NewsEntity to the NEWS_ENTITY table through EntityDao, with the key, two text columns and a
 * read flag.
 */
package com.greendao.gen;

import com.evdevan.comm.db.bean.NewsEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table of NewsEntity.
 */
public class NewsEntityDao extends EntityDao<NewsEntity> {

    public static final String TABLENAME = "NEWS_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Newsid = new Property(1, String.class, "newsid", false, "NEWSID");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * A boolean, so the column is INTEGER NOT NULL, stored as 1 or 0 by EntityDao.
         */
        public final static Property IsReaded = new Property(3, boolean.class, "isReaded", false, "IS_READED");
    }

    public NewsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(NewsEntity.class, config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The Properties come through a config made from this DAO class; the SQL is CREATE TABLE
        // "NEWS_ENTITY" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT,"NEWSID" TEXT,"TIME"
        // TEXT,"IS_READED" INTEGER NOT NULL);
        createTable(db, ifNotExists, TABLENAME, new DaoConfig(db, NewsEntityDao.class).properties);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
