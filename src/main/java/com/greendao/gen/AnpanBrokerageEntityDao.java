/*
 * greenDAO mapping of AnpanBrokerageEntity to its table, with eight columns: a Long primary key
 * stored as _id, six text columns and an int. createTable and dropTable pass this table's name to
 * inherited helpers, and DaoMaster calls them for the whole schema.
 */
package com.greendao.gen;

import com.evdevan.comm.db.bean.AnpanBrokerageEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table of AnpanBrokerageEntity.
 */
public class AnpanBrokerageEntityDao extends EntityDao<AnpanBrokerageEntity> {

    public static final String TABLENAME = "ANPAN_BROKERAGE_ENTITY";

    /**
     * Each Property gives its ordinal, Java type, entity field name, whether it is the key, and
     * the column name; ordinals 0 to 7 fix the column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property SimpleName = new Property(2, String.class, "simpleName", false, "SIMPLE_NAME");
        public final static Property TraditonName = new Property(3, String.class, "traditonName", false, "TRADITON_NAME");
        public final static Property AllName = new Property(4, String.class, "allName", false, "ALL_NAME");
        public final static Property EnName = new Property(5, String.class, "enName", false, "EN_NAME");
        public final static Property StartWord = new Property(6, String.class, "startWord", false, "START_WORD");
        public final static Property LightTag = new Property(7, int.class, "lightTag", false, "LIGHT_TAG");
    }

    public AnpanBrokerageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(AnpanBrokerageEntity.class, config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // DaoConfig builds its property list by reading this class's Properties, so the created
        // table follows the list above.
        createTable(db, ifNotExists, TABLENAME, new DaoConfig(db, AnpanBrokerageEntityDao.class).properties);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
