/*
 * Receives report content from the presenter: chart records, the current report record, the latest
 * records and one page of list records.
 */
package com.mivemex.weight.workout.fix.body.record.report.view;

import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;

import java.util.List;

public interface ReportView {

    void setChartData(List<WeightRecord> list);

    void setReportData(WeightRecord record);

    void setLatestRecordData(List<RecordBean> list);

    void setListData(List<RecordBean> list);
}
