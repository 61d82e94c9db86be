/*
 * Reads and saves WeightRecord rows through a DAO session on TaskExecutor background tasks and
 * hands the results back on the main thread. queryAllRecord loads every row, puts the list in a
 * Bundle under "achieve_list" and sends it to a main-looper Handler. That Handler passes the list
 * and the caller's code to the registered AchieveCallback. addData upserts one row per day value,
 * holding a lock on the manager. getInstance shares one instance, and results are delivered only
 * if setDataCall has registered a callback by the time they arrive.
 */
package com.mivemex.weight.workout.fix.body.profile.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivemex.weight.workout.fix.body.app.database.greendao.PersonBeanDao;
import com.mivemex.weight.workout.fix.body.app.database.greendao.WorkoutDaoMaster;
import com.mivemex.weight.workout.fix.body.app.database.greendao.WorkoutDaoSession;
import com.mivemex.weight.workout.fix.body.app.database.manager.DbHelperProvider;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;

import java.io.Serializable;
import java.util.List;

public class AchieveManager {
    private static volatile AchieveManager instance;
    /**
     * Only one callback is held; a later setDataCall replaces it, and results arriving while it is
     * null are dropped.
     */
    private AchieveCallback listener;
    private Context context;
    private WorkoutDaoMaster.DropAllOpenHelper dbHelper;

    public AchieveManager(Context context) {
        this.context = context;
        dbHelper=DbHelperProvider.getOpenHelperWarp(context);
    }

    public interface AchieveCallback{
        void getAchieveList(List<WeightRecord> weightRecordList, int code);
    }

    public void setDataCall(AchieveCallback call){
        this.listener=call;
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is kept, and
     * contexts from later calls are ignored.
     */
    public static AchieveManager getInstance(Context context){
        if (instance == null) {
            synchronized (AchieveManager.class) {
                if (instance == null) {
                    instance = new AchieveManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Recreates the helper if it is null, so both database getters work even without the
     * constructor's helper.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (dbHelper==null){
            dbHelper=DbHelperProvider.getOpenHelperWarp(context);
        }
        return dbHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (dbHelper==null){
            dbHelper=DbHelperProvider.getOpenHelperWarp(context);
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * Bound to the main looper, so the callback runs on the UI thread whichever worker sent the
     * message.
     */
    Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle!=null) {
                // msg.what carries the code passed to queryAllRecord, so one callback can tell
                // several requests apart.
                List<WeightRecord> weightRecordList = (List<WeightRecord>) bundle.getSerializable("achieve_list");
                if (listener != null) {

                    listener.getAchieveList(weightRecordList, msg.what);
                }
            }
        }
    };
    /**
     * Reads every row with no filter or ordering; the code is echoed back unchanged in the
     * callback.
     */
    public void queryAllRecord(int code) {
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                WorkoutDaoSession master = new WorkoutDaoMaster(getReadableDatabase()).newSession();
                PersonBeanDao personInfoDao = master.getPersonBeanDao();
                List<WeightRecord> list = personInfoDao.queryBuilder().list();
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putSerializable("achieve_list", (Serializable) list);
                message.setData(bundle);
                message.what=code;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Null records are ignored; the caller's record object is modified when its day already
     * exists, since its id is replaced.
     */
    public void addData(WeightRecord record) {

        if (record!=null){
            TaskExecutor.run(new Runnable() {
                @Override
                public void run() {
                    // Serialises adds on this manager, so two records for the same day cannot both
                    // be inserted as new rows.
                    synchronized (AchieveManager.this) {
                    boolean isFound = false;
                    WorkoutDaoSession master = new WorkoutDaoMaster(getWritableDatabase()).newSession();
                    //根据日期，查询数据库中是否已有该项
                    PersonBeanDao personInfoDao = master.getPersonBeanDao();
                    List<WeightRecord> list = personInfoDao.queryBuilder().list();
                    if (list.size() == 0) {
                        personInfoDao.insertOrReplace(record);

                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            // A match on the exact day value marks the record as an update rather
                            // than a new row.
                            if (record.getDay() == list.get(i).getDay()) {
                                isFound = true;
                            }
                        }

                        // Example: saving day 100 when rows exist for days 99 and 100 copies the
                        // day-100 row's id, so insertOrReplace overwrites that row instead of
                        // adding one.
                        if (isFound) {
                            List<WeightRecord> listTemp = master.queryBuilder(WeightRecord.class)
                                    .where(PersonBeanDao.Properties.day.eq(record.getDay())).list();
                            // Only the first row returned for that day supplies the id.
                            record.setId(listTemp.get(0).getId());
                            personInfoDao.insertOrReplace(record);
                        } else {

                            personInfoDao.insertOrReplace(record);
                        }
                    }
                    }
                }
            });
        }

    }

}
