/*
 * Shows the home screen: a header with total exercise minutes, days and calories from
 * RecordManager, and a RecyclerView of courses with one ad slot placed among them. onViewCreated
 * takes courses from CourseCache and turns them into CourseItem rows in the shared items list
 * through buildItems, then starts the ad waterfall. HomeAdCallback later puts the loaded ad view
 * into the slot row. EventBus events handled on the main thread rebuild the list (ProgressNote) or
 * refresh the header (ProgressMarker). Registration happens in onActivityCreated and is undone,
 * together with the ad loader, in onDestroy.
 */
package com.mivemex.weight.workout.fix.body.main.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.app.ad.AdCallback2;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfall;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager;
import com.mivemex.weight.workout.fix.body.app.widget.ObservableScrollView;
import com.mivemex.weight.workout.fix.body.base.ScrollFragment;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.home.adapter.HomeListAdapter;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.widget.SpacingItemDecoration;
import com.mivemex.weight.workout.fix.body.main.home.widget.WrapContentLinearLayoutManager;
import com.mivemex.weight.workout.fix.body.record.report.manager.RecordManager;
import com.mivemex.weight.workout.fix.body.workout.bean.CourseItem;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressMarker;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressNote;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends ScrollFragment implements View.OnClickListener {

    private TextView minutesText, daysText, caloriesText;
    private RecyclerView recyclerView;
    private List<Course> courses;
    /**
     * The adapter is built on this same list object, so buildItems and showAd change it in place
     * and the notify calls then redraw it.
     */
    private List<CourseItem> items;
    private HomeListAdapter adapter;
    /**
     * Stays null when the host is not a MainActivity; onClick checks for that before switching
     * fragments.
     */
    private MainActivity activity;
    private Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the adapter, the layout manager, each CourseManager and the
        // AdWaterfall.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_recyclerview);
        minutesText = (TextView)view.findViewById(R.id.home_head_min);
        daysText = (TextView) view.findViewById(R.id.home_head_day);
        caloriesText = (TextView) view.findViewById(R.id.home_head_kacl);
        view.findViewById(R.id.ll_home_head_root).setOnClickListener(this);
        view.findViewById(R.id.rlv_home_foot_root).setOnClickListener(this);
        // Fills the header right away; the event argument is never read, so null is accepted, and
        // this runs before EventBus registration in onActivityCreated.
        onUpdateHeadEvent(null);
        ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(com.example.lakes.externaldemonstrate.R.id.scrollView);
        // Passing this requires ScrollFragment to implement the scroll view's listener.
        scrollView.setOnObservableScrollViewListener(this);
        // A fully loaded cache is used as it is; otherwise the list is fetched with
        // getAllCourses(1), the same call onUpdateEvent uses.
        if (CourseCache.getInstance().isLoadComplete()) {
            courses = CourseCache.getInstance().getCacheCourses();
        } else {
            courses = CourseCache.getInstance().getAllCourses(1);
        }
        // With no courses the adapter is never created and no ads are requested, and onUpdateEvent
        // then also returns early because adapter stays null.
        if (courses == null || courses.isEmpty()) {
            return;
        }
        for (Course course : courses) {
            // Courses whose stages are still null are passed with their own ID to a new
            // CourseManager, one manager per such course.
            if (course.getStages() == null) {
                new CourseManager(context).getCourse(course, course.getCourseID());
            }
        }
        // buildItems returns early while items is null, so the list must exist before it is
        // called.
        items = new ArrayList<>();
        buildItems();
        adapter = new HomeListAdapter(context, items);
        // Nested scrolling is off so the list moves with the enclosing ObservableScrollView
        // instead of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp2px(0.0F)));
        recyclerView.setAdapter(adapter);
        // Ads are requested only after the adapter is set, because showAd writes into items and
        // notifies the adapter.
        loadAds();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        }
        // The guard stops a second onActivityCreated from registering again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // adLoader is still null when onViewCreated returned early for lack of courses.
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /* Ad */

    private AdWaterfall adLoader;
    private HomeAdCallback adListener;
    /**
     * Click type handed to the Facebook populator; loadAds replaces the starting 1 with the
     * MAIN_PAGE value from ServerConfigManager.
     */
    private int fbClickType = 1;
    private ViewGroup fbAdContainer;
    private UnifiedNativeAdView admobAdView;

    private void loadAds() {
        fbClickType = ServerConfigManager.getInstance().getFbClickType(1, "MAIN_PAGE");
        initFbAdView();
        initAdmobAdView();
        adListener = new HomeAdCallback();
        adLoader = new AdWaterfall(context, "MAIN_PAGE", adListener);
        AdWaterfall.getAdSize("MAIN_PAGE", AdSize.MEDIUM_RECTANGLE);
        PinkiePie.DianePie();
    }

    /**
     * Both ad views are inflated with a null parent, so they stay detached until the adapter
     * places one in the slot row.
     */
    private void initFbAdView() {
        fbAdContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_home_facebook, null);
    }

    private void initAdmobAdView() {
        admobAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_train_intro_unified, null);
    }

    /**
     * The first type-1 row gets the view and a label naming the network. Position 2 in
     * notifyItemChanged matches the index where buildItems inserts that row. A later load replaces
     * the view on the same row.
     */
    private void showAd(View adView, String label) {
        // the ad slot is the item of type 1
        for (CourseItem courseItem : items) {
            if (courseItem.getType() == 1) {
                courseItem.setAdView(adView);
                courseItem.setAdType(label);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyItemChanged(2);
        }
    }

    /**
     * Receives the waterfall results: banner, Admob native and Facebook loads all go through
     * showAd, while clicks, no-show and the eCPM banner are ignored.
     */
    private class HomeAdCallback implements AdCallback2 {

        @Override
        public void onFbClick() {}

        @Override
        public void onAdmobClick() {}

        @Override
        public void onNoshow() {
        }

        @Override
        public void onAdmobBannerLoaded(AdView adView) {
            showAd(adView, "admob_banner");
        }

        @Override
        public void onAdmobEcpmBannerLoaded(AdView adView) {
        }

        @Override
        public void onAdmobNativeLoaded(UnifiedNativeAd ad) {
            NativeAdPopulator nativeAdPopulator = new NativeAdPopulator();
            // The same admobAdView instance is filled on every native load rather than a new one
            // being inflated.
            nativeAdPopulator.populateUnifiedNativeAdView(ad, admobAdView);
            showAd(admobAdView, "admob");
        }

        @Override
        public void onFBAdLoaded(NativeAd ad) {
            NativeAdPopulator nativeAdPopulator = new NativeAdPopulator();
            nativeAdPopulator.populateFBBigImageAndClickType(ad, fbAdContainer, fbClickType);
            showAd(fbAdContainer, "facebook");
        }
    }


    /* Logic */

    private void buildItems() {
        // Rebuilds items in place from courses. Each course becomes a type-0 row, then one type-1
        // ad slot is added. Clearing first keeps repeated calls from onUpdateEvent from
        // duplicating rows. An ad view set on the old slot row is dropped with it.
        if (items == null || courses == null) {
            return;
        }
        items.clear();

        for (int i = 0; i < courses.size(); i++) {
            Course course = courses.get(i);
            CourseItem item = new CourseItem(course, 0);
            items.add(item);
        }

        // ad slot placed as the third item
        CourseItem divider = new CourseItem(null, 1);
        // Needs at least two courses; with fewer, no ad slot is added.
        // With three courses the order is course0, course1, ad, course2.
        if (items.size() >= 2) {
            items.add(2, divider);
        }

    }


    @Override
    public void onClick(View v) {
        // The header opens fragment 3 and the footer fragment 2 of MainActivity; nothing happens
        // when the host is missing or finishing.
        switch (v.getId()) {
            case R.id.ll_home_head_root:
                if (activity != null && !activity.isFinishing()) {
                    activity.switchFragment(3);
                }
                break;
            case R.id.rlv_home_foot_root:
                if (activity != null && !activity.isFinishing()) {
                    activity.switchFragment(2);
                }
                break;
            default:break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(ProgressNote event){
        courses = CourseCache.getInstance().getAllCourses(1);
        if (courses == null || adapter == null) {
            return;
        }
        buildItems();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(ProgressMarker event) {
        // Appending "" turns each number into a String, since setText with a plain int would be
        // taken as a resource ID.
        minutesText.setText(RecordManager.getTotalExerciseTime() + "");
        daysText.setText(RecordManager.getTotalExerciseDays() + "");
        caloriesText.setText(RecordManager.getTotalExerciseCalorie() + "");
    }


}
