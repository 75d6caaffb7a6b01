/*
 * Manages push message rows in greenDAO, where each row carries a push id, type, time, user id and
 * read flag. Read messages are inserted, and read flags are set by push id, on AsyncTask's thread
 * pool so the database work runs off the calling thread. Counts and lists are read on the calling
 * thread. Unread queries return lazy lists that hold a cursor, so the counting helpers close them
 * once they have what they need. The single instance is reached through getInstance.
 */
package com.evdevan.comm.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.apkfuns.logutils.LogUtils;
import com.greendao.gen.PushMessageEntityDao;
import com.evdevan.comm.db.bean.PushMessageEntity;
import com.evdevan.comm.db.utils.GreenDaoHelper;
import com.evdevan.comm.utils.AccountUtils;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: PushMessageDataService.java
 * @Package com.evdevan.comm.db.service
 */
public class PushMessageDataService {
    private static class PushMessageDataServiceHolder {
        private final static PushMessageDataService instance = new PushMessageDataService();
    }

    public static PushMessageDataService getInstance() {
        return PushMessageDataServiceHolder.instance;
    }

    private PushMessageDataService() {
    }
//推送消息&已读消息
    /*获取所有 IsReaded 为 false 的消息*/
    public List<PushMessageEntity> getAllUnReadMessage() {
        PushMessageEntityDao dao = GreenDaoHelper.getDaoSession().getPushMessageEntityDao();
        if (dao != null) {
            QueryBuilder<PushMessageEntity> qb = dao.queryBuilder();
            // Matches rows whose IsReaded is false. listLazy loads entities on access and holds a
            // database cursor until the list is closed.
            List<PushMessageEntity> reusult  = qb.where(PushMessageEntityDao.Properties.IsReaded.eq(false)).listLazy();
            return reusult;
        }
        return null;
    }

    public int getUnReadMessageCount() {
        int count = 0;
        List<PushMessageEntity> allUnReadMessage = getAllUnReadMessage();
        if(allUnReadMessage != null ){
            // The lazy list is closed right after its size is read, which releases its cursor; a
            // null list yields zero.
            count = allUnReadMessage.size();
            if (allUnReadMessage instanceof LazyList) {
                ((LazyList<PushMessageEntity>) allUnReadMessage).close();
            }
        }
        return count;
    }

    /**
     * True only when at least one row has IsReaded false.
     */
    public boolean isHasNewPushMessage() {
        boolean countOfNewPushMessage  = false;
        List<PushMessageEntity> allUnReadMessage = getAllUnReadMessage();
        if(allUnReadMessage != null) {
            if (!allUnReadMessage.isEmpty()) {
                countOfNewPushMessage = true;
            }
            if (allUnReadMessage instanceof LazyList) {
                ((LazyList<PushMessageEntity>) allUnReadMessage).close();
            }
        }
        return countOfNewPushMessage;
    }

   //保存已读信息
    public void addReadedMessage(final Context appContext, final String tp, String pushId, String time) {
        PushMessageEntity pushMessageEntity = new PushMessageEntity();
        // The row is tied to the current account's user id, read through the given context.
        pushMessageEntity.setUid(AccountUtils.getUserId(appContext));
        pushMessageEntity.setPushID(pushId);
        pushMessageEntity.setTime(time);
        pushMessageEntity.setTp(tp);
        pushMessageEntity.setIsReaded(true);
        // The insert runs in the background, so the row may not be stored yet when this method
        // returns.
        insertPushMessageTask(pushMessageEntity);
    }
    
    //更新任务
    private static class UpdateMessageStateTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {
                for (int i = 0; i < params.length; i++) {
                    // Each id is looked up on its own, and ids with no row are skipped. unique()
                    // throws when two rows share a push id; the catch then ends the loop and later
                    // ids stay unmarked.
                    PushMessageEntity msg = PushMessageDataService.getInstance().getPusMessageByPushId(params[i]);
                    if (msg != null) {
                        msg.setIsReaded(true);
                        PushMessageDataService.getInstance().updatePushMessagesReadState(msg);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


    private static  class  InsertTask extends AsyncTask<PushMessageEntity,Void,Void> {
    	
    	public InsertTask() {
    		super();
		}
		@Override
		protected Void doInBackground(PushMessageEntity... params) {

    		if(params != null) {
	            try {
	                for (int i = 0; i < params.length; i++) {
	                	PushMessageEntity messageEntity = params[i];
	                	PushMessageDataService.getInstance().insertPushMessage(messageEntity);
	                }
	            } catch (Exception ex) {
	                ex.printStackTrace();
	            }
    		}
            return null;
		}
    	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
    	
    }

    private void insertPushMessageTask(PushMessageEntity pushMessageEntity) {
    	LogUtils.d(pushMessageEntity);
    	// THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of one after another on
    	// AsyncTask's default serial executor.
    	new InsertTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,pushMessageEntity);
    }

    public void updatePushMessagesReadStateById(String pushID) {
    	// Returns at once, and the flag is set on a pool thread. The task accepts several ids, but
    	// this method passes one.
    	new UpdateMessageStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pushID);
    }
    

    
    public void insertPushMessage(PushMessageEntity listBean) {
        PushMessageEntityDao dao = GreenDaoHelper.getDaoSession().getPushMessageEntityDao();
        if (dao != null) {
            // insertInTx adds a new row in its own transaction; nothing here checks whether the
            // push id is already stored.
            dao.insertInTx(listBean);
        }

    }

    /*    更新已读状态 */
    public void updatePushMessagesReadState(PushMessageEntity bean) {
        PushMessageEntityDao dao = GreenDaoHelper.getDaoSession().getPushMessageEntityDao();
        if (dao != null) {
            // updateInTx writes the entity to the row with its primary key, so the bean must come
            // from the database or carry its key.
            dao.updateInTx(bean);
        }
    }

    /*    根据推送消息ID获取推送信息对象 */
    public PushMessageEntity getPusMessageByPushId(String pushId) {
        PushMessageEntityDao dao = GreenDaoHelper.getDaoSession().getPushMessageEntityDao();
        if (dao != null) {
            QueryBuilder<PushMessageEntity> qb = dao.queryBuilder();
            // Returns null when no row has this id and throws when several do.
            PushMessageEntity reusult = qb.where(PushMessageEntityDao.Properties.PushID.eq(pushId)).build().unique();
            return reusult;
        }
        return null;
    }

    /*    获取所有已读/未读推送消息列表 */
    public List<PushMessageEntity> getAllPushMessage() {
        PushMessageEntityDao dao = GreenDaoHelper.getDaoSession().getPushMessageEntityDao();
        if (dao != null) {
            QueryBuilder<PushMessageEntity> qb = dao.queryBuilder();
            // Sorted descending on the Time column, with read and unread rows together.
            List<PushMessageEntity> reusult  = qb.orderDesc(PushMessageEntityDao.Properties.Time).list();
            return reusult;
        }
        return null;
    }
    



    /*    根据类型数组标识获取已读信息 */
    public List<PushMessageEntity> getAllReadedPushMessageByTP(ArrayList<String> tpArrs) {

        PushMessageEntityDao dao = GreenDaoHelper.getDaoSession().getPushMessageEntityDao();
        if (dao != null) {
            QueryBuilder<PushMessageEntity> qb = dao.queryBuilder();
            // Matches any row whose Tp is in the given list, whatever its read flag, sorted
            // descending on Time. Example: with types a and b, rows of type c are left out.
            List<PushMessageEntity> reusult  = qb.where(PushMessageEntityDao.Properties.Tp.in(tpArrs))
                    .orderDesc(PushMessageEntityDao.Properties.Time).list();
            return reusult;
        }
        return null;
    }
}
