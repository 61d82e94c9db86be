/*
 * Holds the RecordBean list behind the record list and merges each new batch into it by id instead
 * of replacing it. addAll picks one of two merge paths by comparing the incoming size with the
 * current size, then sorts the whole list, reverses it and redraws everything. Subclasses read
 * rows through getItem, and stable ids come from each item's hashCode.
 */
package com.mivemex.weight.workout.fix.body.record.report.adapter;

import android.support.v7.widget.RecyclerView;

import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BaseRecordAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Kept sorted in reverse of RecordBean's natural order after every addAll.
     */
    private ArrayList<RecordBean> records = new ArrayList<>();

    BaseRecordAdapter() {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; they come from
        // getItemId.
        setHasStableIds(true);
    }

    /**
     * Matched entries are removed from the passed list itself, so the caller's list is changed by
     * this call.
     */
    public void addAll(Collection<? extends RecordBean> data) {
        List<RecordBean> mData = (List<RecordBean>) data;
        if (mData != null) {
            // When the batch is at least as large, existing records are kept and only batch items
            // with a new id are appended; for ids {1,2} and a batch {1,2,3,4}, ids 3 and 4 are
            // added.
            if(mData.size() >= records.size()){
            // 增量更新数据
            for(int i=0 ;i < records.size() ;i++) {
                for(int y=0 ;y < mData.size() ;y++) {
                    if (records.get(i).getId().equals(mData.get(y).getId())) {
                        mData.remove(mData.get(y));
                    }
                }
            }
            records.addAll(mData);
            }else{
                // 替换数据
                List<RecordBean> reData = new ArrayList<>();
                for (int a = 0; a < mData.size(); a++) {
                    for (int b = 0; b < records.size(); b++) {
                        if (mData.get(a).getId().equals(records.get(b).getId())) {
                            reData.add(mData.get(a));
                        }
                    }
                }
                List<RecordBean> reddData = new ArrayList<>(records);
                // reddData 不做更新的数据
                for (int a = 0; a < reData.size(); a++) {
                    for (int b = 0; b < reddData.size(); b++) {
                        if (reData.get(a).getId().equals(reddData.get(b).getId())) {
                            reddData.remove(reddData.get(b));
                        }
                    }
                }
                // records内删除不做更新数据
                for(int i=0 ;i < reddData.size() ;i++) {
                    for(int y=0 ;y < records.size() ;y++) {
                        if (reddData.get(i).getId().equals(records.get(y).getId())) {
                            records.remove(records.get(y));
                        }
                    }
                }
                // mData内删除已存在的数据
                for(int i=0 ;i < reData.size() ;i++) {
                    for(int y=0 ;y < mData.size() ;y++) {
                        if (reData.get(i).getId().equals(mData.get(y).getId())) {
                            mData.remove(mData.get(y));
                        }
                    }
                }
                // 增量更新数据
                if(mData.size() > 0) {
                    records.addAll(mData);
                }
            }

            // 重新排序并倒序
            Collections.sort(records);
            Collections.reverse(records);
            notifyDataSetChanged();
        }
    }

    public RecordBean getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids depend on RecordBean.hashCode, so a change to that method changes row identity.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
