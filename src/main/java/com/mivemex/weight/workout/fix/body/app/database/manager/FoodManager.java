/*
 * Reads and writes food entries, held as WorkoutRecord objects, in the FOOD_SQLMODEL table through
 * the application's greenDAO session. Inserts and deletes use the DAO directly. The two lookups
 * run raw SQL and map each cursor row to a WorkoutRecord by reading the id, name, calorie and
 * grade columns, whose names come from the DAO properties.
 */
package com.mivemex.weight.workout.fix.body.app.database.manager;

import android.database.Cursor;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.database.greendao.FoodSQLModelDao;
import com.mivemex.weight.workout.fix.body.app.database.model.WorkoutRecord;

import java.util.ArrayList;
import java.util.List;

public class FoodManager {
    private static volatile FoodManager instance;

    public static FoodManager getInstance() {
        if (instance == null) {
            synchronized (FoodManager.class) {
                if (instance == null) {
                    instance = new FoodManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the whole list in one transaction, replacing rows whose keys already exist.
     */
    public void insertTrains(List<WorkoutRecord> bean) {
        AppApplication.getInstance()
                .getDaoSession()
                .getFoodSQLModelDao().insertOrReplaceInTx(bean);
    }

    /**
     * Matches the whole name exactly but ignores case, so apple finds a row named Apple.
     */
    public WorkoutRecord queryFoodNocase(String name) {
        String sql = "select * from FOOD_SQLMODEL"
                + " where " + FoodSQLModelDao.Properties.name.columnName
                + " = ? COLLATE NOCASE";
        Cursor cursor = AppApplication.getInstance()
                .getDaoSession()
                .getFoodSQLModelDao()
                .getDatabase()
                .rawQuery(sql, new String[]{name});
        WorkoutRecord workoutRecord = null;
        while (cursor.moveToNext()) {
            workoutRecord = new WorkoutRecord();
            workoutRecord.setId(cursor.getLong(cursor.getColumnIndex(FoodSQLModelDao.Properties.id.columnName)));
            workoutRecord.setName(cursor.getString(cursor.getColumnIndex(FoodSQLModelDao.Properties.name.columnName)));
            workoutRecord.setCalorie(cursor.getInt(cursor.getColumnIndex(FoodSQLModelDao.Properties.calorie.columnName)));
            workoutRecord.setGrade(cursor.getString(cursor.getColumnIndex(FoodSQLModelDao.Properties.grade.columnName)));
            // Stops after the first row, so only one record is returned when several case variants
            // match. A null result means no match.
            break;
        }
        cursor.close();
        return workoutRecord;
    }

    // Matches the term as a whole word at the start, end or middle of the name
    public List<WorkoutRecord> queryLike(String str) {
        String sql = " SELECT * FROM FOOD_SQLMODEL"
                + " WHERE " + FoodSQLModelDao.Properties.name.columnName + " LIKE ? OR "
                + FoodSQLModelDao.Properties.name.columnName + " LIKE ? OR "
                + FoodSQLModelDao.Properties.name.columnName + " LIKE ?";
        Cursor cursor = AppApplication.getInstance()
                .getDaoSession()
                .getFoodSQLModelDao()
                .getDatabase()
                .rawQuery(sql, new String[]{str + " %", "% " + str, "% " + str + " %"});
        // Returns an empty list, not null, when nothing matches.
        List<WorkoutRecord> workoutRecords = new ArrayList<>();
        WorkoutRecord workoutRecord;
        while (cursor.moveToNext()) {
            workoutRecord = new WorkoutRecord();
            workoutRecord.setId(cursor.getLong(cursor.getColumnIndex(FoodSQLModelDao.Properties.id.columnName)));
            workoutRecord.setName(cursor.getString(cursor.getColumnIndex(FoodSQLModelDao.Properties.name.columnName)));
            workoutRecord.setCalorie(cursor.getInt(cursor.getColumnIndex(FoodSQLModelDao.Properties.calorie.columnName)));
            workoutRecord.setGrade(cursor.getString(cursor.getColumnIndex(FoodSQLModelDao.Properties.grade.columnName)));
            workoutRecords.add(workoutRecord);
        }
        cursor.close();
        return workoutRecords;
    }

    /**
     * Deletes every food row, while the table itself remains.
     */
    public void deleteAllData(){
        AppApplication.getInstance().getDaoSession().getFoodSQLModelDao().deleteAll();
    }
}
