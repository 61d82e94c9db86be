package com.mivemex.weight.workout.fix.body.record.report.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivemex.weight.workout.fix.body.app.database.greendao.RecordBeanDao;
import com.mivemex.weight.workout.fix.body.app.database.greendao.WorkoutDaoMaster;
import com.mivemex.weight.workout.fix.body.app.database.manager.DbHelperProvider;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.profile.manager.AchieveManager;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;
import com.mivemex.weight.workout.fix.body.record.report.model.ReportModel;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The report's model. Weight records come from AchieveManager, exercise records from the
 * RecordBean table; queries run on TaskExecutor and results reach the callback on the main thread.
 */
public class ReportPresenterImpl implements ReportModel, AchieveManager.AchieveCallback {

    private static final int CODE_CHART = 1;
    private static final int CODE_REPORT = 2;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public ReportPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void register() {
        AchieveManager.getInstance(context).setDataCall(this);
    }

    @Override
    public void setChartData() {
        AchieveManager.getInstance(context).queryAllRecord(CODE_CHART);
    }

    @Override
    public void setReportData() {
        AchieveManager.getInstance(context).queryAllRecord(CODE_REPORT);
    }

    @Override
    public void getAchieveList(List<WeightRecord> weightRecordList, int code) {
        if (callback == null) {
            return;
        }
        if (code == CODE_CHART) {
            callback.setChartData(weightRecordList);
        } else if (code == CODE_REPORT && weightRecordList != null && !weightRecordList.isEmpty()) {
            callback.setReportData(Collections.max(weightRecordList));
        }
    }

    @Override
    public void setLatestRecordData() {
        queryRecords(1, true);
    }

    @Override
    public void getRecordList(int pager) {
        queryRecords(pager, false);
    }

    /**
     * RecordBmiDialog has already stored the weight through AchieveManager; it is shown at once as
     * the latest weight and on the chart.
     */
    @Override
    public void addBmiData(WeightRecord record) {
        if (callback != null) {
            callback.setChartData(Collections.singletonList(record));
            callback.setReportData(record);
        }
    }

    private void queryRecords(final int pager, final boolean latest) {
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                RecordBeanDao dao = new WorkoutDaoMaster(DbHelperProvider.getOpenHelperWarp(context)
                        .getReadableDatabase()).newSession().getRecordBeanDao();
                QueryBuilder<RecordBean> builder = dao.queryBuilder();
                if (pager < 3) {
                    builder.where(RecordBeanDao.Properties.day.ge(periodStart(pager)));
                }
                final List<RecordBean> list = builder.list();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (latest) {
                            callback.setLatestRecordData(list);
                        } else {
                            callback.setListData(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Local midnight of today (0), of the week's first day (1) or of the month's first day (2).
     */
    private static long periodStart(int pager) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (pager == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        } else if (pager == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
