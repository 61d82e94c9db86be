/*
 * Plays a loading animation for the guide result while it requests the "NEW_USER_RESULT" ad,
 * storing any loaded ad on the application object so GuidePlanFinishActivity can show it without
 * another request. When the animation ends, it starts the finish screen with the incoming intent
 * and finishes. Back and home presses are ignored.
 */
package com.mivemex.weight.workout.fix.body.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.google.android.gms.ads.AdSize;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.guide.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class GuidePlanLoadingActivity extends BaseActivity {

    LoadingView loadingView;
    Intent intent;
    AdWaterfallLoader adLoader;

    @Override
    public void initParams(Bundle savedInstanceState) {
        intent = getIntent();
        // Retargeted once, up front, so the animation callback only has to start it; the earlier
        // screens' extras go along.
        intent.setClass(this, GuidePlanFinishActivity.class);
        setSteepStatusBar(true);
        setAllowFullScreen(true);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_loading;
    }

    @Override
    public void initView(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // The animation starts half a second after the view is set up.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.startAnimator();
            }
        }, 500);
        loadingView.addLoadingViewListener(new LoadingView.AnimationFinishListener() {
            @Override
            public void animationfinish() {
                // Runs whether or not an ad has loaded; an ad arriving later is still stored for
                // the finish screen.
                startActivity(intent);
                finish();
            }
        });

        // Requested during view setup so the load runs alongside the animation.
        loadAd();
    }

    private void loadAd() {
        LoadingAdListener adListener = new LoadingAdListener();
        adLoader = new AdWaterfallLoader("NEW_USER_RESULT", adListener);
        AdWaterfallLoader loader = adLoader;
        PinkiePie.DianePie();
        AnalyticsHelper.logEvent(EventNames.GUIDE_RESULT_PRELOAD_AD);
    }

    /**
     * Left empty so the back key cannot leave the loading screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void receiveHomePress() {

    }

    private class LoadingAdListener extends AdBase {

        @Override
        public void onAdLoaded(Object o, String type) {
            // Only stores the ad; nothing is shown here, and the finish screen later shows it and
            // clears it.
            AppApplication.getInstance().setNewUserAd(o);
        }

        @Override
        public void onNoshow() {

        }

        @Override
        public AdSize getAdmobBannerSize() {
            return AdSize.MEDIUM_RECTANGLE;
        }

        @Override
        public List<String> getDefaultPriorityAd() {
            List<String> list = new ArrayList<>();
            list.add("admob_banner");
            return list;
        }
    }
}
