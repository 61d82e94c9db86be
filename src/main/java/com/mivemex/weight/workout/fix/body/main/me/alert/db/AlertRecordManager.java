/*
 * Stores and reads reminder records through a greenDAO WorkoutDaoMaster built over the app's
 * shared SQLite open helper. Insert, delete and update are wrapped in Runnables handed to
 * TaskExecutor.run, while the full listing runs on the caller's thread and returns its result
 * directly. Every operation opens a fresh DAO session over the database the helper returns.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivemex.weight.workout.fix.body.app.database.greendao.WorkoutDaoMaster;
import com.mivemex.weight.workout.fix.body.app.database.manager.DbHelperProvider;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;

import java.util.List;

public class AlertRecordManager {

    private Context context;
    private WorkoutDaoMaster.DropAllOpenHelper dbHelper;
    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully built manager.
     */
    private static volatile AlertRecordManager instance;

    public AlertRecordManager(Context context){
        this.context = context;
        dbHelper = DbHelperProvider.getOpenHelperWarp(context);
    }

    /**
     * Only the context from the first call is kept; later calls return the same manager whatever
     * context they pass. The public constructor still allows separate instances.
     */
    public static AlertRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AlertRecordManager.class) {
                if (instance == null) {
                    instance = new AlertRecordManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Re-fetches the helper if it is null before opening the database.
     */
    private SQLiteDatabase getReadableDb(){
        if(dbHelper == null){
            dbHelper = DbHelperProvider.getOpenHelperWarp(context);
        }
        return dbHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb(){
        if(dbHelper == null){
            dbHelper = DbHelperProvider.getOpenHelperWarp(context);
        }
        return dbHelper.getWritableDatabase();
    }

    public void insertRecord(final AlertBean alertBean, final SaveCallback callback){
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                WorkoutDaoMaster daoMaster = new WorkoutDaoMaster(getWritableDb());
                daoMaster.newSession().getAlertBeanDao().insert(alertBean);
                // Runs only after insert returns without throwing; callback must be non-null or
                // this line throws inside the runnable.
                callback.onSaveFinish();
            }
        });
    }

    public void deleteRecord(final long id){
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                WorkoutDaoMaster daoMaster = new WorkoutDaoMaster(getWritableDb());
                daoMaster.newSession().getAlertBeanDao().deleteByKey(id);
            }
        });
    }

    public void updateRecord(final AlertBean alertBean){
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                WorkoutDaoMaster daoMaster = new WorkoutDaoMaster(getWritableDb());
                daoMaster.newSession().getAlertBeanDao().update(alertBean);
            }
        });
    }

    /**
     * Unfiltered query: returns every stored reminder, and an empty list when there are none.
     */
    public List<AlertBean> queryAllList(){
        WorkoutDaoMaster session = new WorkoutDaoMaster(getReadableDb());
        return session.newSession().getAlertBeanDao().queryBuilder().list();
    }


    public interface SaveCallback{
        public void onSaveFinish();
    }
}
