package com.evdevan.comm.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Every column except _ID is TEXT, so numeric values such as price are stored as strings.
 */
public class PortfolioDbHelper extends SQLiteOpenHelper implements BaseColumns {

	// The version of the database
	public static final int VERSION = 2;
	
	//The name of the db
	public static final String DB = "jyb_portfolio.db";
	
	//The name of the table
	public static final String TABLE_NAME = "table_portfolio";
	
	//The id of the user
	public static final String UID = "table_uid";
	
	// Code
	public static final String CODE = "table_code";
	
	// Name
	public static final String NAME = "table_name";
	
	//Type
	public static final String TPYE = "table_type";
	
	//Latest price
	public static final String ZXJ = "table_zxj";

	//Change
	public static final String ZD = "table_zd";
	
	//Change ratio
	public static final String ZDF = "table_zdf";

    // Org
    public static final String ORG = "table_org";

    /** Command to create the table */
	public static final String SQL_CREATE_PORTFOLIO_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + "(" + _ID + " INTEGER PRIMARY KEY," + UID + " TEXT," + CODE +" TEXT," +
            NAME + " TEXT," +
            TPYE +" TEXT," + ZXJ + " TEXT," + ZD + " TEXT," + ZDF + " TEXT," + ORG + " TEXT)";

	/** Command to drop the table */
	public static final String SQL_DELETE_PORTFOLIO_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public PortfolioDbHelper(Context context) {
		// Raising VERSION makes SQLiteOpenHelper call onUpgrade on existing databases.
		super(context, DB, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_PORTFOLIO_TABLE);
	}

	/**
	 * Any version change drops the table and recreates it empty, losing stored rows for every uid.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SQL_DELETE_PORTFOLIO_TABLE);
		onCreate(db);
	}
	
}
