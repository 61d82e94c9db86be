/*
 * Shows a rest screen between two workout actions: it reads the action list and the index of the
 * next action from the launching intent, loops that action's bundled video, and runs a 15-second
 * CountDownProgress that closes the screen when it reaches zero. The countdown listener stores the
 * remaining seconds in currentSecond, and the add-time button reads that value to rescale the
 * progress to a 35-second total. onPause and onResume pause and resume the countdown, and opening
 * the action preview pauses it too. An AdWaterfall built in loadAd reports back through
 * AdListener2, whose callbacks either replace the contents of the ad container or hide it.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.AdCallback2;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfall;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.bean.ContentItem;
import com.mivemex.weight.workout.fix.body.workout.util.SpeechPlayer;
import com.mivemex.weight.workout.fix.body.workout.widget.CountDownProgress;

import java.util.ArrayList;

public class LWRestActivity extends BaseActivity {
    private TextView skipButton;
    private CountDownProgress countDownProgress;
    private VideoView videoView;
    private TextView addTimeButton;
    private TextView nextActionText;
    private LinearLayout previewLayout;
    /**
     * Filled from the intent extras "bundle_actions" and "bundle_index"; actionIndex points at the
     * action that follows this rest, not the one just done.
     */
    private ArrayList<Action> actions;
    private SpeechPlayer speechHelper;
    private int actionIndex;
    /**
     * Total countdown length in milliseconds: 15000 at start, 35000 once the add-time button is
     * used.
     */
    private int countdownMillis = 15000;
    /**
     * Last remaining-seconds value reported by onProgress; the add-time branch of onClick reads it
     * to keep the elapsed time unchanged when the total grows.
     */
    private int currentSecond;
    /**
     * Click type read from server config for this page's tag and handed to populateFbBigImage when
     * a Facebook native ad arrives.
     */
    private int fbClickType;
    private FrameLayout adContainer;
    private AdWaterfall adLoader;
    private AdListener2 adListener;

    @Override
    public void initParams(Bundle bundle) {
        Log.i("rq","进入界面");
        setAllowFullScreen(true);
        // Without an intent both extras stay at their defaults, null and 0, and the check below
        // rejects the null list.
        if (getIntent() != null) {
            actions = getIntent()
                    .getParcelableArrayListExtra("bundle_actions");
            actionIndex = getIntent().getIntExtra("bundle_index", 0);
        }
        // Rejects a missing or empty list and an index past the end, e.g. index 3 with 3 actions,
        // so that every actions.get(actionIndex) after this check is in range.
        if (actions == null || actions.isEmpty() || actionIndex >= actions.size()) {
            ToastUtil.showShort(R.string.train_data_error);
            finish();
            return;
        }
        speechHelper = new SpeechPlayer(this);
        // Speaks the rest prompt after a 500 ms delay; the second item carries an empty text.
        speechHelper.delayedSpeech(new ContentItem(getString(R.string.train_get_rest)), new ContentItem(""), 500);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_half_way_rest;
    }

    @Override
    public void initView(View bindView) {
        skipButton = (TextView) bindView.findViewById(R.id.tv_skip);
        countDownProgress = (CountDownProgress) bindView.findViewById(R.id.cp_half_way_rest);
        videoView = (VideoView) bindView.findViewById(R.id.iv_thum_half_way_rest);
        addTimeButton = (TextView) bindView.findViewById(R.id.tv_half_way_add_time);
        nextActionText = (TextView) bindView.findViewById(R.id.tv_next_action);
        previewLayout = (LinearLayout) bindView.findViewById(R.id.ll_preview);

        skipButton.setOnClickListener(this);
        addTimeButton.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        countdownMillis = 15000;
        countDownProgress.setTimeMillis(countdownMillis);
        String nextActionFormat = getString(R.string.train_half_way_next_action);
        // The format gets a 1-based position, the total and the name: with actionIndex 2 of 5
        // actions it receives 3, 5 and that action's name.
        String nextAction = String.format(nextActionFormat,
                actionIndex + 1, actions.size(), actions.get(actionIndex).getActionName());
        nextActionText.setText(nextAction);
        String videoUri = "android.resource://" + getPackageName() + "/"
                + actions.get(actionIndex).getVideoResID();
        videoView.setVideoURI(Uri.parse(videoUri));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the preview moving for the whole rest, whatever the clip length.
                mp.setLooping(true);
                videoView.start();
            }
        });
        // The countdown starts before the ad request, so an ad never delays the rest timer.
        startCountdown();
        loadAd();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the rest time from running out while the screen is not visible.
        pauseCountdown();
    }

    /**
     * Installs the listener before starting; the "15" label matches the initial 15000 ms total.
     */
    private void startCountdown() {
        countDownProgress
                .setCountdownProgressListener(new CountDownProgress.CountDownListener() {
                    @Override
                    public void onProgress(int progress, int maxProgress) {
                        countDownProgress.setText("" + progress);
                        // Saved for the add-time calculation in onClick.
                        currentSecond = progress;
                        // 最后五秒读出倒计时
                        if (progress <= 5 && progress > 0) {
                            speechHelper.speech("" + (progress));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reaching zero ends the rest; the finish override below also stops the
                        // countdown.
                        finish();
                        countDownProgress.setText("0");
                    }
                });
        countDownProgress.setText("15");
        countDownProgress.start();
        Log.i("rq","开始计时");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_half_way_add_time: {
                // The new total is 20000 ms longer than the 15000 ms start, which is the 20000
                // added to the remaining time below.
                countdownMillis = 35000;
                countDownProgress.setTimeMillis(countdownMillis);
                // Remaining time plus the 20 s gained, over the new total: with 10 s left, (10000
                // + 20000) / 35000 ≈ 0.857, so 30 of 35 seconds remain.
                float progress = (currentSecond * 1000f + 20000) / countdownMillis;
                countDownProgress.setProgress(progress);
                // Hiding the button limits the extension to one use per rest.
                addTimeButton.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_skip: {
                finishRest();
                break;
            }
            case R.id.ll_preview: {
                // Paused while the detail screen is open; onResume restarts it on return.
                countDownProgress.pause();
                Intent intent = new Intent(this, LWCourseDetailActivity.class);
                // Shows the details of the upcoming action, the same one named in nextActionText.
                intent.putExtra("action_bean", actions.get(actionIndex));
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    private void finishRest() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes a pause made by onPause or by the preview click.
        if (countDownProgress != null && countDownProgress.isPause()) {
            countDownProgress.start();
        }
        // adLoader is set only once loadAd has run from initView, so the page-request event is
        // recorded on each resume after that.
        if (adLoader!=null){
            PinkiePie.DianePie();
            AnalyticsHelper.recordMagicExternal(EventNames.WORKOUT_REST_PAGE_REQUEST);
        }
        resumeCountdown();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stops the countdown whenever the screen closes, whether by skip, back or the countdown's own
     * onFinish.
     */
    @Override
    public void finish() {
        super.finish();
        if (countDownProgress != null) {
            countDownProgress.stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(videoView != null){
            // Playback is stopped only when the video is still running.
            if(videoView.isPlaying()){
                videoView.stopPlayback();
            }
        }
        // Releases the ad loader together with the screen.
        if (adLoader != null){
            adLoader.destroy();
        }
    }

    private void pauseCountdown() {
        if (countDownProgress != null && !countDownProgress.isPause()) {
            countDownProgress.pause();
        }
    }

    private void resumeCountdown() {
        if (countDownProgress != null && countDownProgress.isPause()) {
            countDownProgress.cancelPause();
        }
    }

    /**
     * The same tag keys the click type, the AdWaterfall and the layout-mask lookup in
     * onFBAdLoaded.
     */
    private void loadAd() {
        final String TAG = "TRAINING_REST_PAGE";
        fbClickType = ServerConfigManager.getInstance().getFbClickType(1, TAG);
        adContainer = (FrameLayout) (findViewById(R.id.layout_ad));
        adListener = new AdListener2();
        adLoader = new AdWaterfall(this, TAG, adListener);
    }
    /**
     * When server config enables a mask for the tag, lays a transparent clickable view of the
     * group's height over it, so touches land on the mask instead of the ad until it is removed
     * after getLayoutMaskShowTime milliseconds.
     */
    private void addLayoutMask(final ViewGroup group, final String tag) {
        if (ServerConfigManager.getInstance().getLayoutMask(tag)) {
            final View maskView = new View(AppApplication.getInstance().getApplicationContext());
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, group.getHeight());
            maskView.setLayoutParams(maskParams);
            maskView.setClickable(true);
            maskView.setBackgroundColor(AppApplication
                    .getInstance().getResources().getColor(R.color.transparent));
            group.addView(maskView);
            long showTime = ServerConfigManager.getInstance()
                    .getLayoutMaskShowTime(tag);
            maskView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    group.removeView(maskView);
                }
            }, showTime);
        }
    }
    /**
     * Receives the waterfall results; each loaded callback clears adContainer first so only one ad
     * is ever shown in it.
     */
    class AdListener2 implements AdCallback2 {

        @Override
        public void onFbClick() {

        }

        @Override
        public void onNoshow() {
            // With nothing to show, the ad area is collapsed.
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFBAdLoaded(NativeAd ad) {
            if (adContainer != null) {
                // Inflated against adContainer without attaching, so the layout's root params fit
                // a FrameLayout parent.
                final ViewGroup fbAdView = (ViewGroup) LWRestActivity.this.getLayoutInflater()
                        .inflate(R.layout.facebook_train_rest_ads, adContainer, false);
                new NativeAdPopulator().populateFbBigImage(ad, fbAdView, fbClickType);
                adContainer.removeAllViews();
                adContainer.addView(fbAdView);
                adContainer.setVisibility(View.VISIBLE);
                // The mask is added in a posted task so the container has been laid out before its
                // height is read, and it is skipped if the screen is already closing.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!LWRestActivity.this.isFinishing()){
                            addLayoutMask(adContainer, "TRAINING_REST_PAGE");
                        }
                    }
                });
            }
        }

        @Override
        public void onAdmobNativeLoaded(UnifiedNativeAd ad) {
            if (adContainer != null) {
                // Inflated with no parent; the view gets default params when added to adContainer.
                UnifiedNativeAdView admobAdView = (UnifiedNativeAdView) LWRestActivity.this.getLayoutInflater()
                        .inflate(R.layout.admob_train_rest_unified, null);
                new NativeAdPopulator().populateUnifiedNativeAdView(ad, admobAdView);
                adContainer.removeAllViews();
                adContainer.addView(admobAdView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onAdmobClick() {

        }

        @Override
        public void onAdmobBannerLoaded(AdView adView) {
            // A banner view is added as-is, with no populator step.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAdmobEcpmBannerLoaded(AdView adView) {
            // Handled like the plain banner above.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
