package com.mivemex.weight.workout.fix.body.record.report.model;

import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;

import java.util.List;

/**
 * Loads the report's data: the weight records for the chart, the latest weight, this week's
 * exercise records and the record list of one tab. Every result comes back through Callback.
 */
public interface ReportModel {

    void setCallBack(Callback callback);

    void register();

    void setChartData();

    void setReportData();

    void setLatestRecordData();

    /**
     * pager 0 is today, 1 this week, 2 this month and 3 all records.
     */
    void getRecordList(int pager);

    void addBmiData(WeightRecord record);

    interface Callback {

        void setChartData(List<WeightRecord> list);

        void setReportData(WeightRecord record);

        void setLatestRecordData(List<RecordBean> list);

        void setListData(List<RecordBean> list);
    }
}
