/*
 * Ties PushMessageEntity to the PUSH_MESSAGE_ENTITY table through EntityDao: a Long key, four text
 * columns and a read flag.
 */
package com.greendao.gen;

import com.evdevan.comm.db.bean.PushMessageEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table of PushMessageEntity.
 */
public class PushMessageEntityDao extends EntityDao<PushMessageEntity> {

    public static final String TABLENAME = "PUSH_MESSAGE_ENTITY";

    /**
     * Order here is column order, and each name must match a field of PushMessageEntity, or
     * building the DAO fails.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property PushID = new Property(2, String.class, "pushID", false, "PUSH_ID");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Tp = new Property(4, String.class, "tp", false, "TP");
        /**
         * As a boolean this is the table's one NOT NULL column, stored as 1 or 0.
         */
        public final static Property IsReaded = new Property(5, boolean.class, "isReaded", false, "IS_READED");
    }

    public PushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(PushMessageEntity.class, config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new DaoConfig(db, PushMessageEntityDao.class).properties);
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing; with true it does nothing
        // then.
        dropTable(db, ifExists, TABLENAME);
    }
}
