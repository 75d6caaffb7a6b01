package com.evdevan.comm.db.utils;

import android.content.Context;

import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the app's greenDAO database once and hands out its one session. A new schema version
 * drops the kept tables and makes them again: they only mirror data that the servers give.
 */
public class GreenDaoHelper {

    public static final String DB_NAME = "jyb.db";

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static synchronized void initDatabase(Context context) {
        if (daoMaster == null) {
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context.getApplicationContext(), DB_NAME, DaoMaster.SCHEMA_VERSION) {
                @Override
                public void onCreate(Database db) {
                    DaoMaster.createAllTables(db, false);
                }

                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DaoMaster.dropAllTables(db, true);
                    onCreate(db);
                }
            };
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
    }

    /** The session, or null before initDatabase. */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null && daoMaster != null) {
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
