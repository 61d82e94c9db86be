/*
 * Shows a seven-day diet plan in a vertical list and scrolls it to the user's current day.
 * onCreateView inflates the layout, then onActivityCreated reads the finished-day count from the
 * arguments and loads the plan text on a worker thread. Back on the UI thread the JSON array
 * becomes DietDay rows and the adapter is attached. update stores a new finished-day count and,
 * once the adapter exists, refreshes the list and scrolls to that day.
 */
package com.mivemex.weight.workout.fix.body.workout.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.base.BaseFragment;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.adapter.SevenDayDietAdapter;
import com.mivemex.weight.workout.fix.body.workout.assets.DietTextLoader;
import com.mivemex.weight.workout.fix.body.workout.bean.DietDay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenDayDietFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private View rootView;
    private JSONArray dietJson;
    private String dietText;
    /**
     * Appended to as JSON days are parsed; if it is still empty after loading, no adapter is ever
     * set.
     */
    private ArrayList<DietDay> dietList = new ArrayList<>();
    SevenDayDietAdapter dietAdapter;
    private boolean firstLoad;
    /**
     * Finished-day count, 0 when there are no arguments; update overwrites it, and the load step
     * scrolls with whatever value it holds when parsing ends.
     */
    private int finishDay;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstLoad = true;
        finishDay = 0;
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when "bundle_finishday" is absent, so a missing key behaves
            // like no finished days.
            finishDay = getArguments().getInt("bundle_finishday");
        }
        final Activity activity = getActivity();
        if (null != activity) {
            // The diet text is read on a worker thread. Parsing and view setup go back to the UI
            // thread, because views may only be touched there. The activity is kept here, as the
            // fragment may be detached by the time the worker runs.
            TaskExecutor.run(new Runnable() {
                @Override
                public void run() {
                    final String text = getDietFromText();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dietText = text;
                            // 初始化齐饮食数据，添加到对应的列表
                            if (dietText != null) {
                                dietText.replace("\\n", "");
                                try {
                                    // A JSONException from malformed text or from getString on a
                                    // missing key lands in the catch below; days parsed before the
                                    // bad object stay in dietList, and later ones are dropped.
                                    dietJson = new JSONArray(dietText);
                                    for ( int i = 0 ; i < dietJson.length(); i++) {
                                        JSONObject dayObj = dietJson.getJSONObject(i);
                                        DietDay dietDay = new DietDay();
                                        // 初始化数据
                                        dietDay.setDayId(dayObj.getString("day"));
                                        dietDay.setArticleId(dayObj.getString("article-id"));
                                        dietDay.setBreakfast(dayObj.getString("breakfast"));
                                        dietDay.setLunch(dayObj.getString("lunch"));
                                        dietDay.setSnack(dayObj.getString("snack"));
                                        dietDay.setDinner(dayObj.getString("dinner"));
                                        dietDay.setCalorie(dayObj.getString("calorie"));
                                        dietList.add(dietDay);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Relies on rootView from onCreateView, which the fragment lifecycle
                            // runs before onActivityCreated.
                            recyclerView = rootView.findViewById(R.id.diet_recycler_view);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            // With no parsed days the list keeps its layout manager but gets no
                            // adapter, so it shows empty.
                            if (dietList.size() != 0) {
                                dietAdapter = new SevenDayDietAdapter(dietList, getContext());
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(dietAdapter);
                                // Reads the field, not the value from the start of loading, so an
                                // update call that arrives while loading is in progress is still
                                // applied.
                                update(finishDay);
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Uses the application instance instead of getContext(), which returns null once the fragment
     * is detached.
     */
    public String getDietFromText() {
        return DietTextLoader.getInstance(AppApplication.getInstance()).
                getDietFromText("7 Days Diet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sevenday_diet, container, false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != getActivity() && getActivity() instanceof SevenDayActivity) {
            if (!firstLoad && ((SevenDayActivity) getActivity()).currentPage == 1) {

            }
            // firstLoad is cleared on the first resume inside SevenDayActivity, so later resumes
            // see it false.
            firstLoad = false;
        }
    }

    // 更新完成天数，并滚动到对应的天
    public void update(int day) {
        finishDay = day;
        // Before the adapter and list exist, only the count is stored; the load step applies it
        // once the adapter is attached.
        if (null != dietAdapter && null != recyclerView) {
            dietAdapter.notifyDataSetChanged();
            // Counts 0 to 6 map straight to row indices, so day 3 puts row 3 flush at the top; a
            // count of 7 or more, such as 9, scrolls to row 6 instead.
            if (day <= 6) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                manager.scrollToPositionWithOffset(day, 0);
                manager.setStackFromEnd(true);
            } else {
                recyclerView.scrollToPosition(6);
            }
        }
    }
}
