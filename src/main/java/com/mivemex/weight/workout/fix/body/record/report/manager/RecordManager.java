package com.mivemex.weight.workout.fix.body.record.report.manager;

import android.content.Context;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.database.greendao.RecordBeanDao;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps the exercise records: one RecordBean row per finished or stopped session (by its start), and the totals
 * shown on the home and me pages, summed over every row.
 */
public class RecordManager {
    private static volatile RecordManager instance;

    public static RecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores one session. The date is "yyyy/MM/dd" and becomes the row's day (that day's start in
     * epoch ms); startTime is epoch ms, minutes and calories are stored as given.
     */
    public void exerciseComplete(String date, String name, long startTime, int minutes, int calorie) {
        long day;
        try {
            day = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // A session paused and then finished is stored again with the same start: it replaces
        // the earlier row, so the session counts once.
        RecordBean earlier = getDao().queryBuilder().where(RecordBeanDao.Properties.startTime.eq(startTime)).unique();
        getDao().insertOrReplace(new RecordBean(earlier == null ? null : earlier.getId(), day, name, calorie, startTime, minutes));
    }

    /** Minutes of exercise over all records. */
    public static long getTotalExerciseTime() {
        long total = 0;
        for (RecordBean record : getRecords()) {
            total += record.getEveryExerciseTime();
        }
        return total;
    }

    /** Number of different days with at least one record. */
    public static int getTotalExerciseDays() {
        Set<Long> days = new HashSet<>();
        for (RecordBean record : getRecords()) {
            days.add(record.getDay());
        }
        return days.size();
    }

    public static long getTotalExerciseCalorie() {
        long total = 0;
        for (RecordBean record : getRecords()) {
            total += record.getCalorie();
        }
        return total;
    }

    private static List<RecordBean> getRecords() {
        return getDao().queryBuilder().list();
    }

    private static RecordBeanDao getDao() {
        return AppApplication.getInstance().getDaoSession().getRecordBeanDao();
    }
}
