/*
 * Supplies one process-wide open helper for the lose_weight_db database, created on the first
 * request with that caller's context. Its onUpgrade only creates missing tables. Its close does
 * nothing, so the shared helper stays usable after any caller closes it.
 */
package com.mivemex.weight.workout.fix.body.app.database.manager;

import android.content.Context;

import com.mivemex.weight.workout.fix.body.app.database.greendao.FoodSQLModelDao;
import com.mivemex.weight.workout.fix.body.app.database.greendao.StepBeanDao;
import com.mivemex.weight.workout.fix.body.app.database.greendao.WorkoutDaoMaster;

import org.greenrobot.greendao.database.Database;

public class DbHelperProvider {
    private static volatile UpgradeOpenHelper helper;

    public static UpgradeOpenHelper getOpenHelperWarp(Context context) {
        if (helper == null) {
            synchronized (DbHelperProvider.class) {
                if (helper == null) {
                    helper = new UpgradeOpenHelper(context, "lose_weight_db");
                }
            }
        }
        return helper;
    }


    public static class UpgradeOpenHelper extends WorkoutDaoMaster.DropAllOpenHelper {

        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        // Creates the tables added in later schema versions, keeping existing data
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The checks build on each other. Upgrading from 1 runs both blocks, from 2 only the
            // food table, and from 3 or later neither. Passing true asks greenDAO to create each
            // table only if it does not already exist.
            if (oldVersion <= 1) {
                StepBeanDao.createTable(db, true);
            }
            if (oldVersion <= 2) {
                FoodSQLModelDao.createTable(db, true);
            }
        }

        // The shared helper is never closed
        @Override
        public synchronized void close() {
        }
    }


}
