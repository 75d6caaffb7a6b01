/*
 * Ties UpdateMessageBean to the UPDATE_MESSAGE_BEAN table through EntityDao: a key, an int number
 * and a text content.
 */
package com.greendao.gen;

import com.evdevan.comm.db.bean.UpdateMessageBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table of UpdateMessageBean.
 */
public class UpdateMessageBeanDao extends EntityDao<UpdateMessageBean> {

    public static final String TABLENAME = "UPDATE_MESSAGE_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * An int, so the column is INTEGER NOT NULL and an entity read back gets an int here,
         * never null.
         */
        public final static Property Number = new Property(1, int.class, "number", false, "NUMBER");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public UpdateMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(UpdateMessageBean.class, config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Gives CREATE TABLE "UPDATE_MESSAGE_BEAN" ("_id" INTEGER PRIMARY KEY
        // AUTOINCREMENT,"NUMBER" INTEGER NOT NULL,"CONTENT" TEXT); with ifNotExists true an
        // existing table is left as it is.
        createTable(db, ifNotExists, TABLENAME, new DaoConfig(db, UpdateMessageBeanDao.class).properties);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
