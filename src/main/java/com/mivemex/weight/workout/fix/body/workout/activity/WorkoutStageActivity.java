/*
 * Lists the stages of one course in a RecyclerView under a header with its image, name, total days
 * and progress, and fades in a title bar as the list scrolls. When the course arrives without
 * stages, it is loaded on a TaskExecutor thread and handed back through messageHandler, and
 * refreshCourse then binds it. onNewIntent and onResume send later updates through the same
 * method, using the needsRefresh flag. The STAGE_PAGE ad is requested when the adapter is first
 * built and is inserted into the adapter. The start button works out the next stage and day from
 * the finished-day count and opens LWTrainPreviewActivity with them.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.widget.ObservableScrollView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.data.WorkoutData;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.adapter.StageAdapter;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.decoration.ItemSpacingDecoration;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class WorkoutStageActivity extends BaseActivity implements ObservableScrollView
		.ObservableScrollListener {

	private Course course;
	private RecyclerView courseRecycler;
	private StageAdapter stageAdapter;
	private ProgressBar loadingBar;
	private View headView;
	private ImageView headImage;
	private TextView courseNameText;
	private TextView totalDaysText;
	private ProgressBar progressBar;
	private LinearLayout headerContent;
	private FontIconView rightIcon;
	private TextView startButton;
	/**
	 * Class name of an activity to open on back; empty or null means a plain back.
	 */
	private String backActivityName;
	private TextView titleLeft;
	/**
	 * Scroll distance, 120dp in pixels, over which the title bar goes from transparent to opaque.
	 */
	private int headerHeight;
	/**
	 * Vertical scroll of the list, summed from the onScrolled deltas.
	 */
	private int scrollY;

	private AdWaterfallLoader adManager;
	/**
	 * Set by onNewIntent so the next refreshCourse rebinds the new course instead of reloading
	 * from CourseCache; cleared at the end of every refreshCourse.
	 */
	private boolean needsRefresh;
	/**
	 * Set in onDestroy so a load result that arrives later is dropped.
	 */
	private boolean destroyed;

	@Override
	public void initParams(Bundle bundle) {
		setSteepStatusBar(true);
		headerHeight = DensityUtil.dp2px(120.0f);
		if (getIntent() != null) {
			course = getIntent().getParcelableExtra("bundle_course");
			backActivityName = getIntent().getStringExtra("back_to_activity_name");
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_workout_stage;
	}

	@Override
	public void initView(View view) {
		// Without a course that has a positive id, nothing is set up; a toast is shown and the
		// screen closes.
		if (course != null && course.getCourseID() > 0) {
			headerContent = (LinearLayout) findViewById(R.id.ll_header_content);
			rightIcon = (FontIconView) findViewById(R.id.iv_header_right);
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setText(getString(R.string.font_icon27));
			rightIcon.setOnClickListener(this);
			titleLeft = (TextView) findViewById(R.id.tv_header_title_left);
			titleLeft.setText(WorkoutData.courseNames.get(course.getCourseID()));
			titleLeft.setVisibility(View.VISIBLE);
			// The left title starts invisible and fades in with scrolling.
			titleLeft.setAlpha(0.0f);
			findViewById(R.id.tv_header_title).setVisibility(View.GONE);
			loadingBar = (ProgressBar) findViewById(R.id.pb_stage);
			courseRecycler = (RecyclerView) findViewById(R.id.recycler_workout_stage);
			courseRecycler.setLayoutManager(new LinearLayoutManager(this));
			courseRecycler.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dp2px(8)));
			courseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// Example: after 60dp of total scroll, percent is 0.5 and the bar alpha is
					// 127; past 120dp the alpha stays at 255.
					scrollY = scrollY + dy;
					scrollY = Math.abs(scrollY);
					float hh = DensityUtil.dp2px(120);
					float percent = scrollY / hh;
					float alpha = 255 * percent;
					if (alpha >= 255) {
						alpha = 255;
					}
					headerContent.setBackgroundColor(Color.argb((int) alpha, 0x0d, 0x2b, 0x47));
					titleLeft.setAlpha(percent);
				}
			});
			// Inflated without a parent because refreshCourse attaches it to the adapter as the
			// header.
			headView = LayoutInflater.from(this).inflate(R.layout.layout_stage_list_head, null);
			headImage = (ImageView) headView.findViewById(R.id.iv_stage_head);
			headImage.setImageResource(WorkoutData.planBackgrounds.get(course.getCourseID()));
			courseNameText = (TextView) headView.findViewById(R.id.tv_stage_courese_name);
			totalDaysText = (TextView) headView.findViewById(R.id.tv_stage_courese_total_days);
			progressBar = (ProgressBar) headView.findViewById(R.id.tv_stage_courese_progress);
			startButton = (TextView) findViewById(R.id.btn_workout_stage_start);
			startButton.setOnClickListener(this);
			// A course without stages must be loaded first; otherwise it is bound at once, and
			// onResume then refreshes it again from CourseCache.
			if (course.getStages() == null || course.getStages().isEmpty()) {
				loadCourse();
			} else {
				refreshCourse();
			}
		} else {
			ToastUtil.showShort(getString(R.string.wrong_data));
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Android calls onResume after onNewIntent, so needsRefresh makes that refreshCourse
		// rebind the new course; if the course has no stages, loadCourse starts and binding waits
		// for its result.
		super.onNewIntent(intent);
		if (intent != null) {
			backActivityName = intent.getStringExtra("back_to_activity_name");
			course = intent.getParcelableExtra("bundle_course");
			if (course != null && course.getCourseID() > 0) {
				if (course.getStages() == null || course.getStages().isEmpty()) {
					loadCourse();
				}
			}
			needsRefresh = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshCourse();
	}

	/**
	 * Shows the loading bar, fetches the full course through CourseManager on a TaskExecutor
	 * thread, and posts both the requested and the loaded course to messageHandler; keeping the
	 * requested reference lets the handler ignore a result once course has been replaced, for
	 * example by onNewIntent.
	 */
	private void loadCourse() {
		if (course != null && course.getCourseID() > 0) {
			loadingBar.setVisibility(View.VISIBLE);
			courseRecycler.setVisibility(View.GONE);
			final Course requested = course;
			TaskExecutor.run(new Runnable() {
				@Override
				public void run() {
					CourseManager courseManager = new CourseManager(WorkoutStageActivity.this);
					Course loaded = courseManager.getCourse(requested, requested.getCourseID());
					Message message = new Message();
					message.what = 1;
					message.obj = new Course[]{requested, loaded};
					messageHandler.sendMessage(message);
				}
			});
		}
	}

	/**
	 * Binds only when course has stages. The first call builds the adapter, the header and the ad
	 * request; after onNewIntent it rebinds the given course; otherwise it swaps in CourseCache's
	 * copy by id and loads again if that copy lacks stages. A null from the cache leaves course
	 * null, and nothing is bound.
	 */
	private void refreshCourse() {
		if (course != null && course.getStages() != null && !course.getStages().isEmpty()) {
			loadingBar.setVisibility(View.GONE);
			courseRecycler.setVisibility(View.VISIBLE);
			if (stageAdapter == null) {
				stageAdapter = new StageAdapter(this, course);
				courseRecycler.setAdapter(stageAdapter);
				stageAdapter.addHeaderView(headView);
				progressBar.setProgress(course.getFinishDay());
				totalDaysText.setText(String.format(
						getString(R.string.home_list_item_total_day), course.getTotalDay()));
				headImage.setImageResource(WorkoutData.planBackgrounds.get(course.getCourseID()));
				courseNameText.setText(WorkoutData.courseNames.get(course.getCourseID()));
				// initAds runs only here, so the ad is requested once per adapter, after the
				// adapter exists to take an ad view.
				initAds();
			} else if (needsRefresh){
				stageAdapter.refreshData(course);
				progressBar.setProgress(course.getFinishDay());
				String totalDay = String.format(
						getString(R.string.home_list_item_total_day), course.getTotalDay());
				totalDaysText.setText(totalDay);
				headImage.setImageResource(WorkoutData.planBackgrounds.get(course.getCourseID()));
				courseNameText.setText(WorkoutData.courseNames.get(course.getCourseID()));
			} else {
				course = CourseCache.getInstance().getOneCourse(course.getCourseID());
				if (course != null) {
					if (course.getStages() == null || course.getStages().isEmpty()) {
						loadCourse();
					} else {
						stageAdapter.refreshData(course);
						progressBar.setProgress(course.getFinishDay());
						String totalDay = String.format(
								getString(R.string.home_list_item_total_day), course.getTotalDay());
						totalDaysText.setText(totalDay);
						headImage.setImageResource(WorkoutData.planBackgrounds.get(course.getCourseID()));
						courseNameText.setText(WorkoutData.courseNames.get(course.getCourseID()));
					}

				}

			}
		}
		needsRefresh = false;
	}

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and can touch views.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (destroyed) {
				return;
			}
			Course[] result = (Course[]) msg.obj;
			// Identity check: a result for a course that has since been replaced is not applied,
			// though the screen is still refreshed.
			if (course == result[0]) {
				course = result[1];
			}
			refreshCourse();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Pending results are removed here; the destroyed flag covers a background load that posts
		// after this point.
		messageHandler.removeCallbacksAndMessages(null);
		if (adManager != null) {
			adManager.destroy();
		}
	}

	private void initAds() {
		// mode comes from the superclass; the Facebook populator receives it for this page.
		mode = ServerConfigManager.getInstance()
				.getFbClickType(1, "STAGE_PAGE");
		StageAdListener stageAdListener = new StageAdListener();
		adManager = new AdWaterfallLoader("STAGE_PAGE", stageAdListener);
		AdWaterfallLoader loader = adManager;
		PinkiePie.DianePie();
	}


	/**
	 * Hands the delivered ad to the stage adapter with a network tag and redraws the list;
	 * Facebook and unified native ads are first inflated into their own layouts.
	 */
	private class StageAdListener extends AdBase {

		@Override
		public AdSize getAdmobBannerSize() {
			return AdSize.MEDIUM_RECTANGLE;
		}

		@Override
		public void onAdLoaded(Object ad, String adType) {
			if (ad instanceof NativeAd) {
				// Skipped while no course with stages has been bound to the adapter.
				if (stageAdapter == null || course == null || course.getStages() == null) {
					return;
				}
				ViewGroup mediaView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.facebook_me_and_routines, null);
				NativeAdPopulator helper = new NativeAdPopulator();
				helper.populateFBBigImageAndClickType((NativeAd) ad, mediaView, mode);
				stageAdapter.setAdView(mediaView, "facebook");
				stageAdapter.notifyDataSetChanged();
			} else if (ad instanceof AdView) {
				stageAdapter.setAdView((View) ad, "admob");
				stageAdapter.notifyDataSetChanged();
			} else if (ad instanceof MoPubView) {
				stageAdapter.setAdView((View) ad, "mopub");
				stageAdapter.notifyDataSetChanged();

			} else if (ad instanceof UnifiedNativeAd) {
				if (stageAdapter == null || course == null || course.getStages() == null) {
					return;
				}
				UnifiedNativeAdView adView = (UnifiedNativeAdView) (getLayoutInflater()
						.inflate(R.layout.admob_wifi_change_unified, null));
				NativeAdPopulator helper = new NativeAdPopulator();
				helper.populateUnifiedNativeAdView((UnifiedNativeAd) ad, adView);
				stageAdapter.setAdView(adView, "admob");
				stageAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onNoshow() {

		}
	}

	@Override
	public void onBackPressed() {
		// Opens the named activity by class name within this app's package, then
		// super.onBackPressed runs as usual.
		if (!TextUtils.isEmpty(backActivityName)) {
			Intent intent = new Intent();
			intent.setClassName(this, backActivityName);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The header's right icon acts like the back key, including the back_to_activity_name
			// redirect.
			case R.id.iv_header_right:
				onBackPressed();
				break;
			case R.id.btn_workout_stage_start:
				// Stage and day from buildWorkoutBean are one-based, hence the minus one when
				// indexing; that day's calories and data go to the preview.
				if (course != null && course.getStages() != null && !course.getStages().isEmpty()) {
					WorkoutBean bean = buildWorkoutBean();
					bean.setCourseID(course.getCourseID());
					bean.setTotalCalories(course.getStages().get(bean.getStage() - 1).getDays().get(bean.getDay() - 1).getCalories());
					Intent intent = new Intent(this, LWTrainPreviewActivity.class);
					intent.putExtra("bundle_days", (Parcelable) course.getStages().get(
							bean.getStage() - 1).getDays().get(bean.getDay() - 1));
					intent.putExtra("bundle_course_id", course.getCourseID());
					intent.putExtra("bundle_workout_bean", bean);
					// Example: with 9 finished days, the preview index is formatted with 10, the
					// day being started.
					intent.putExtra(
							"bundle_preview_index",
							String.format(getString(R.string.total_finish_day),
									course.getFinishDay() + 1));
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Finds the first stage whose end, computed as that stage's total days times its one-based
	 * number, exceeds the finished days, then sets the stage and the day within it. Example: 7-day
	 * stages and finishDay 9: stage 1 ends at 7, not past 9; stage 2 ends at 14, so stage 2, day 9
	 * - 7 + 1 = 3. If no stage qualifies, the constructor's values stay.
	 */
	private WorkoutBean buildWorkoutBean() {
		WorkoutBean bean = new WorkoutBean("Full Body Plan", 1, 1, 61);
		bean.setCourseName(course.getCourseName());
		int finishDay = course.getFinishDay();
		ArrayList<LWStage> stages = course.getStages();
		for (int i = 0; i < stages.size(); i++) {
			LWStage lwStage = stages.get(i);
			if (lwStage.getTotalDay()*(i+1) > finishDay) {
				bean.setStage(i+1);
				int day = finishDay - lwStage.getTotalDay()*i + 1;
				bean.setDay(day);
				break;
			}
		}
		return bean;
	}

	@Override
	public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
		if (t <= 0) {
			headerContent.setBackgroundColor(Color.argb(0, 200, 31, 85));
			titleLeft.setAlpha(0f);
		} else if (t > 0 && t < headerHeight) {
			if (t < headerHeight) {
				float scale = (float) t / headerHeight;
				float alpha = (255 * scale);
				headerContent.setBackgroundColor(Color.argb((int) alpha, 0x0d, 0x2b, 0x47));
				titleLeft.setAlpha(scale);
			} else {
				headerContent.setBackgroundColor(Color.argb(255, 0x0d, 0x2b, 0x47));
				titleLeft.setAlpha(1);
			}
		} else {
			headerContent.setBackgroundColor(Color.argb(255, 0x0d, 0x2b, 0x47));
			titleLeft.setAlpha(1);
		}
	}
}
