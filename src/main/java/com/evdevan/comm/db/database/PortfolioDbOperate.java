/*
 * Keeps a per-user watchlist of StockInList rows in the portfolio table through one shared
 * instance. operate is the public entry and picks an action by its flag constant. Each action
 * works on the rows of the current uid, which is read from the user preferences and replaced with
 * "anonym" when it is empty or standalone login is on. Each action opens a handle into the shared
 * db field and closes it when done. operate is synchronized, so two actions never overwrite that
 * field at once. Numbers are stored as text and turned back into floats on query.
 */
package com.evdevan.comm.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;

import java.util.ArrayList;

public class PortfolioDbOperate {
	
	/**
	 * Created on the first getInstance call and reused for the rest of the process.
	 */
	private static PortfolioDbOperate mPortfolioDbOperate;
	private PortfolioDbHelper dbHelper;
	/**
	 * Each action reassigns this before use and closes it at the end; insertMuch relies on save
	 * having opened it.
	 */
	public SQLiteDatabase db;
	
	/** Named constants for the edit */
	public final static int INSERT = 0;
	public final static int UPDATE = 1;
	public final static int DELETE = 2;
	public final static int QUERY = 3;
	public final static int CLEAN = 4;
    public final static int SAVE = 5;
	
	/**
	 * Only the context from the first call builds the helper; contexts passed later are ignored
	 * because the instance is reused.
	 */
	public static PortfolioDbOperate getInstance(Context context){
		if(mPortfolioDbOperate == null){
			mPortfolioDbOperate = new PortfolioDbOperate();
			mPortfolioDbOperate.dbHelper = new PortfolioDbHelper(context);
		}
		return mPortfolioDbOperate;
	}
	
	/**
	 * Insert the data.
	 * @param stock	The stock need to insert.
	 */
	private void insert(StockInList stock){
		db = dbHelper.getWritableDatabase();
		String uid = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
		
		// Without a uid or in standalone login the stocks are stored under "anonym"
		if(uid.equals("") || AccountUtils.isAloneLogin(BaseApplication.baseContext)){
			uid = "anonym";

        }

		try{
			ContentValues values = new ContentValues();
			values.put(PortfolioDbHelper.UID, uid);
			values.put(PortfolioDbHelper.CODE, stock.m_code);
			values.put(PortfolioDbHelper.NAME, stock.m_name);
			values.put(PortfolioDbHelper.TPYE, stock.m_type);
			// Floats are stored as their string form; for example, a price of 12.5 is written as
			// "12.5" and read back with Float.valueOf in query.
			values.put(PortfolioDbHelper.ZXJ, String.valueOf(stock.m_price));
			values.put(PortfolioDbHelper.ZD, String.valueOf(stock.m_chg));
			values.put(PortfolioDbHelper.ZDF, String.valueOf(stock.m_chgRatio));
			values.put(PortfolioDbHelper.ORG, stock.m_org);
			// Nothing checks for an existing row, so inserting the same code twice leaves two
			// rows; delete later removes both because it matches on uid and code.
			db.insert(PortfolioDbHelper.TABLE_NAME, null, values);
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("自选添加数据库数据", "添加错误");
		}
		
		// Reached even after a failed insert, because the catch swallows the exception.
		db.close();
		
	}
	
	/**
	 * Update the data.
	 * @param stock	The stock need to update.
	 */
	private void update(StockInList stock){
		LogUtil.e("自选更新数据库数据", stock.m_code);
		db = dbHelper.getWritableDatabase();
		String uid = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
		// The resolved uid selects the rows to change through the where clause below.
		if(uid.equals("") || AccountUtils.isAloneLogin(BaseApplication.baseContext)){
			uid = "anonym";

        }
		try{

			String whereClause = PortfolioDbHelper.UID + "=?";
			String [] data_upd = {uid};
			ContentValues values = new ContentValues();
			values.put(PortfolioDbHelper.UID, JYB_User.getInstance(BaseApplication.baseContext).getString("uid", ""));
			values.put(PortfolioDbHelper.CODE, stock.m_code);
			values.put(PortfolioDbHelper.NAME, stock.m_name);
			values.put(PortfolioDbHelper.TPYE, stock.m_type);
			values.put(PortfolioDbHelper.ZXJ, String.valueOf(stock.m_price));
			values.put(PortfolioDbHelper.ZD, String.valueOf(stock.m_chg));
			values.put(PortfolioDbHelper.ZDF, String.valueOf(stock.m_chgRatio));
			values.put(PortfolioDbHelper.ORG, stock.m_org);
			db.update(PortfolioDbHelper.TABLE_NAME, values, whereClause, data_upd);
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("自选更新数据库数据", "更新错误");
		}
		
		db.close();
		
	}
	
	/**
     * Delete the data.
	 * @param stock	The stock need to delete.
	 * 
	 */
	private void delete(StockInList stock){
		db = dbHelper.getWritableDatabase();
		LogUtil.e("自选删除数据库数据", stock.m_code);
		
		String uid = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
		if(uid.equals("") || AccountUtils.isAloneLogin(BaseApplication.baseContext)){
            uid = "anonym";
        }
		try{
			String sql = "DELETE FROM " + PortfolioDbHelper.TABLE_NAME + " WHERE " + PortfolioDbHelper.UID + "=?" +
					" AND " + PortfolioDbHelper.CODE + "=?";
			// Bound arguments keep uid and code out of the SQL text; every row that matches both
			// is removed, and finding no match is not an error.
			db.execSQL(sql, new Object[]{uid, stock.m_code});
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("自选删除数据库数据", LanguageTransferUtils.getInstance(BaseApplication.baseContext).BASE_WRONG);
		}
		
		db.close();
		
	}
	
	/**
     * Query the data.
     * @return stocklist The stocks (according to uid) in the database.
     */
	private ArrayList<StockInList> query(){
		db = dbHelper.getReadableDatabase();
		ArrayList<StockInList> stockList = new ArrayList<StockInList>();
		
		String uid = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
		if(uid.equals("") || AccountUtils.isAloneLogin(BaseApplication.baseContext)){
            uid = "anonym";
        }
		try{
			String sql = "SELECT " +  PortfolioDbHelper.CODE + "," + PortfolioDbHelper.NAME + "," + PortfolioDbHelper.TPYE + 
					"," + PortfolioDbHelper.ZXJ + "," + PortfolioDbHelper.ZD + "," + PortfolioDbHelper.ZDF + "," + PortfolioDbHelper.ORG + 
					" FROM " + PortfolioDbHelper.TABLE_NAME + " WHERE " + PortfolioDbHelper.UID + "=?";
			// Returns only rows of the resolved uid; with no matching rows the result is an empty
			// list.
			Cursor cursor = db.rawQuery(sql, new String[]{uid});
            while(cursor.moveToNext()){
				StockInList stockInfo = new StockInList();
				// Indices 0 to 6 follow the order of the SELECT list above, so adding or
				// reordering columns there means changing these reads.
				stockInfo.m_code = cursor.getString(0);
				stockInfo.m_name = cursor.getString(1);
				stockInfo.m_type = cursor.getString(2);
				// A stored value that does not parse throws; the catch then ends the loop, and the
				// rows read up to that point are returned.
				stockInfo.m_price = Float.valueOf(cursor.getString(3));
				stockInfo.m_chg = Float.valueOf(cursor.getString(4));
				stockInfo.m_chgRatio = Float.valueOf(cursor.getString(5));
				stockInfo.m_org = cursor.getString(6);
				stockList.add(stockInfo);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("自选查询数据库数据", LanguageTransferUtils.getInstance(BaseApplication.baseContext).BASE_WRONG);
		}
		LogUtil.e("自选查询数据库数据", "查询完成");
		db.close();
		
		// Never null; on failure the list is partial or empty.
		return stockList;
		
	}

	/**
     * 根据用户id清除数据库数据
     */
	private void clean(){
		LogUtil.e("自选清空数据库数据", "根据uid清空数据库数据");
		db = dbHelper.getWritableDatabase();
		
		String uid = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
		if(uid.equals("") || AccountUtils.isAloneLogin(BaseApplication.baseContext)){
            uid = "anonym";
        }
		try{
			// Removes the rows of the current uid only; rows of other users stay, and "anonym"
			// rows stay unless the current uid resolves to "anonym".
			String sql = "DELETE FROM " + PortfolioDbHelper.TABLE_NAME + " WHERE " + PortfolioDbHelper.UID + "=?";
			db.execSQL(sql, new Object[]{uid});
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("自选根据uid清除数据库数据", LanguageTransferUtils.getInstance(BaseApplication.baseContext).BASE_WRONG);
		}
		
		db.close();
	}

	/**
	 * 将自选数据保存
	 */
	private void save(ArrayList<StockInList> data){
		LogUtil.e("自选清空数据库后储存", "清空数据库后储存");
		// Opened here rather than in insertMuch, so all rows go through one handle that is closed
		// once at the end.
		db = dbHelper.getWritableDatabase();
		
		try{
			// No transaction wraps the loop, so an exception on one stock stops it but keeps the
			// rows already inserted; for example, a failure at index 2 of 5 leaves indices 0 and 1
			// stored.
			for(int i=0; i<data.size(); i++){
				insertMuch(data.get(i));
			}
			
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("自选清空数据库后储存", LanguageTransferUtils.getInstance(BaseApplication.baseContext).BASE_WRONG);
		}
		
		db.close();
	}


	/**
	 * 用于批量插入自选数据
	 */

	private void insertMuch(StockInList stock){
		String uid = JYB_User.getInstance(BaseApplication.baseContext).getString("uid", "");
		if(uid.equals("") || AccountUtils.isAloneLogin(BaseApplication.baseContext)){
            uid = "anonym";
        }
		ContentValues values = new ContentValues();
			values.put(PortfolioDbHelper.UID, uid);

			values.put(PortfolioDbHelper.CODE, stock.m_code);
			values.put(PortfolioDbHelper.NAME, stock.m_name);
			values.put(PortfolioDbHelper.TPYE, stock.m_type);
			values.put(PortfolioDbHelper.ZXJ, String.valueOf(stock.m_price));
			values.put(PortfolioDbHelper.ZD, String.valueOf(stock.m_chg));
			values.put(PortfolioDbHelper.ZDF, String.valueOf(stock.m_chgRatio));
			values.put(PortfolioDbHelper.ORG, stock.m_org);
			// Uses the db field without opening or closing it, so the caller must have opened it
			// first, as save does.
			db.insert(PortfolioDbHelper.TABLE_NAME, null, values);

	}
	/**
	 * Current operation.
	 * @param flag	op number.
	 * @param stock	stock info.
	 * @param stocks	stocks to save.
	 * @return for QUERY the stock list of the current uid, otherwise stocks.
	 */
	public synchronized ArrayList<StockInList> operate(int flag, StockInList stock, ArrayList<StockInList> stocks){
		// Flags are the constants INSERT to SAVE; any other value falls to default and does
		// nothing.
		switch(flag){
            case INSERT:
                insert(stock);
                break;
            case UPDATE:
                update(stock);
                break;
            case DELETE:
                delete(stock);
                break;
            case QUERY:
                // QUERY is the only case that returns a new list; every other case returns the
                // stocks argument unchanged, which may be null.
                return query();
            case CLEAN:
                clean();
                break;
            case SAVE:
                // An empty list skips save, so no database is opened; stocks must be non-null for
                // SAVE.
                if(!stocks.isEmpty()){
                    save(stocks);
                }
                break;
            default:
                break;
		}
        return stocks;
	}
	

}
