/*
 * greenDAO mapping of BrokerCentralNumberDAOBean to its table, with twelve columns: a Long key
 * stored as _id, eight text columns, the int Ratype and two booleans. createTable and dropTable
 * pass this table's name to inherited helpers, and DaoMaster calls them along with the rest of the
 * schema.
 */
package com.greendao.gen;

import com.evdevan.comm.db.bean.BrokerCentralNumberDAOBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table of BrokerCentralNumberDAOBean.
 */
public class BrokerCentralNumberDAOBeanDao extends EntityDao<BrokerCentralNumberDAOBean> {

    public static final String TABLENAME = "BROKER_CENTRAL_NUMBER_DAOBEAN";

    /**
     * Field names keep the entity's own spelling, such as NameStartLetter and isSupportTrade,
     * while column names are upper case with underscores; ordinals 0 to 11 set the column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ceref = new Property(1, String.class, "ceref", false, "CEREF");
        public final static Property NameStartLetter = new Property(2, String.class, "NameStartLetter", false, "NAME_START_LETTER");
        public final static Property Ratype = new Property(3, int.class, "Ratype", false, "RATYPE");
        public final static Property NameLetter = new Property(4, String.class, "NameLetter", false, "NAME_LETTER");
        public final static Property NamePinYin = new Property(5, String.class, "NamePinYin", false, "NAME_PIN_YIN");
        public final static Property NameAllPinYin = new Property(6, String.class, "NameAllPinYin", false, "NAME_ALL_PIN_YIN");
        public final static Property Name = new Property(7, String.class, "Name", false, "NAME");
        public final static Property Name_CHS = new Property(8, String.class, "Name_CHS", false, "NAME_CHS");
        public final static Property Name_CHT = new Property(9, String.class, "Name_CHT", false, "NAME_CHT");
        /**
         * Both boolean columns use primitive boolean, so each entity always carries a true or
         * false value for them.
         */
        public final static Property HasActiveLicence = new Property(10, boolean.class, "HasActiveLicence", false, "HAS_ACTIVE_LICENCE");
        public final static Property IsSupportTrade = new Property(11, boolean.class, "isSupportTrade", false, "IS_SUPPORT_TRADE");
    }

    public BrokerCentralNumberDAOBeanDao(DaoConfig config, DaoSession daoSession) {
        super(BrokerCentralNumberDAOBean.class, config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The property list comes from a DaoConfig built for this class, which reads the
        // Properties above.
        createTable(db, ifNotExists, TABLENAME, new DaoConfig(db, BrokerCentralNumberDAOBeanDao.class).properties);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
