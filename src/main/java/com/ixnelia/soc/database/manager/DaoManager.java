package com.ixnelia.soc.database.manager;

import android.content.Context;

import com.evdevan.comm.db.utils.GreenDaoHelper;
import com.greendao.gen.DaoSession;

/**
 * The trade book's way to the app's greenDAO database (the stock list that order entry searches):
 * opens it once, through {@link GreenDaoHelper}, and hands out its session.
 */
public class DaoManager {

	private static final DaoManager INSTANCE = new DaoManager();

	public static DaoManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		GreenDaoHelper.initDatabase(context);
	}

	public DaoSession getDaoSession() {
		return GreenDaoHelper.getDaoSession();
	}
}
