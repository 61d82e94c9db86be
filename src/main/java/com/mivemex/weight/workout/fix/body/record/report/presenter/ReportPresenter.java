/*
 * Relays report data from a model to a ReportView. The constructor creates a ReportPresenterImpl
 * as the model and registers this presenter as its callback. Each result the model delivers
 * through the four callback methods goes straight to the matching view method. setAllData asks for
 * chart, report and latest-record data in one go, and loadList asks for a single page of records.
 */
package com.mivemex.weight.workout.fix.body.record.report.presenter;

import android.content.Context;

import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;
import com.mivemex.weight.workout.fix.body.record.report.model.ReportModel;
import com.mivemex.weight.workout.fix.body.record.report.presenter.ReportPresenterImpl;
import com.mivemex.weight.workout.fix.body.record.report.view.ReportView;

import java.util.List;

public class ReportPresenter implements ReportPresenterImpl.Callback{

    private ReportView view;
    private ReportModel model;

    public ReportPresenter(ReportView view,Context context){
        this.view = view;
        this.model = new ReportPresenterImpl(context);
        // Registered in the constructor so that results from every later model request can reach
        // this presenter and, through it, the view.
        this.model.setCallBack(this);
    }

    public void setAllData(){
        // The model's register call comes before the three data requests in the same batch.
        model.register();
        model.setChartData();
        model.setReportData();
        model.setLatestRecordData();

    }

    public void loadList(int pager){
        model.getRecordList(pager);
    }


    public void addBMIData(WeightRecord data){
        // A null record is dropped here and never reaches the model.
        if(data!=null){
            this.model.addBmiData(data);
        }
    }

    @Override
    public void setChartData(List<WeightRecord> list) {
        view.setChartData(list);
    }

    @Override
    public void setReportData(WeightRecord record) {
        view.setReportData(record);
    }

    @Override
    public void setLatestRecordData(List<RecordBean> list) {
        view.setLatestRecordData(list);
    }

    @Override
    public void setListData(List<RecordBean> list) {
        view.setListData(list);
    }
}
