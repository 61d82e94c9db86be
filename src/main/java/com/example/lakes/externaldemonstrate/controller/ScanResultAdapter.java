package com.example.lakes.externaldemonstrate.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.model.ScanItem;

import java.util.ArrayList;

public class ScanResultAdapter extends BaseAdapter {

    Context context;
    ArrayList<ScanItem> items;

    public ScanResultAdapter(Context context){
        this.context=context;
    }
    public void setList(ArrayList<ScanItem> list){
        this.items= list;
    }

    @Override
    public int getCount() {
        // Always reports three rows, whatever the list holds. setList must be called first with at
        // least three items, or getView throws.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // No item lookup or stable ids are provided.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses recycled rows. Both branches set the visibility of both status views, so a reused
        // row never keeps the previous row's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.magic_layout_ss_item, parent, false);
        }
        ((TextView) ViewFinder.get(convertView, R.id.tvDesc)).setText(items.get(position).getTitle());
        if (items.get(position).isSafe()) {
            ((ProgressBar) ViewFinder.get(convertView, R.id.pb_scanning)).setVisibility(View.GONE);
            ((ImageView) ViewFinder.get(convertView, R.id.iv_status)).setVisibility(View.VISIBLE);
            ((ImageView) ViewFinder.get(convertView, R.id.iv_status)).setBackground(context.getResources().getDrawable(R.drawable.ic_result_safe));
        }else {
            ((ProgressBar) ViewFinder.get(convertView, R.id.pb_scanning)).setVisibility(View.VISIBLE);
            ((ImageView) ViewFinder.get(convertView, R.id.iv_status)).setVisibility(View.GONE);
        }
        return convertView;
    }
}
