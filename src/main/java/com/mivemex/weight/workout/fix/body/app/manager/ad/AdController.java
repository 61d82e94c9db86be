package com.mivemex.weight.workout.fix.body.app.manager.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdIdProvider;
import com.mivemex.weight.workout.fix.body.app.ad.AdTypeNames;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;

/**
 * Refreshes an auto-type ad that is on screen: every refresh interval the server gives for the
 * placement, while the screen is in the foreground and not finishing, the banner reloads, or a
 * new native ad is loaded into the same view. With no interval nothing is refreshed.
 */
public class AdController {

    private final String placement;
    private final AdView adView;
    private final ViewGroup container;
    private final UnifiedNativeAdView nativeAdView;
    private UnifiedNativeAd nativeAd;
    private final Activity activity;
    private final AdBase adBase;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;

    public AdController(String placement, AdView adView, Activity activity, AdBase adBase) {
        this(placement, adView, null, null, null, activity, adBase);
    }

    public AdController(String placement, ViewGroup container, UnifiedNativeAdView nativeAdView,
                        UnifiedNativeAd nativeAd, Activity activity, AdBase adBase) {
        this(placement, null, container, nativeAdView, nativeAd, activity, adBase);
    }

    private AdController(String placement, AdView adView, ViewGroup container, UnifiedNativeAdView nativeAdView,
                         UnifiedNativeAd nativeAd, Activity activity, AdBase adBase) {
        this.placement = placement;
        this.adView = adView;
        this.container = container;
        this.nativeAdView = nativeAdView;
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.adBase = adBase;
    }

    public void setForeGround(boolean foreground) {
        this.foreground = foreground;
    }

    private String type() {
        return adView != null ? AdTypeNames.getBaseAdmobAutoBannerType() : AdTypeNames.getBaseAdmobAutoNativeType();
    }

    /** Schedules the next refresh. */
    public void execute() {
        long interval = ServerConfigManager.getInstance().getRefreshInterval(type(), placement);
        if (interval > 0) {
            handler.postDelayed(refresh, interval);
        }
    }

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (!foreground || activity.isFinishing()) {
                return;
            }
            if (adView != null) {
                adView.setAdListener(listener);
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                new AdLoader.Builder(activity, AdIdProvider.getAdid(placement, type()))
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                if (nativeAd != null) {
                                    nativeAd.destroy();
                                }
                                nativeAd = ad;
                                new NativeAdPopulator().populateUnifiedNativeAdView(ad, nativeAdView);
                                if (nativeAdView.getParent() == null) {
                                    container.removeAllViews();
                                    container.addView(nativeAdView);
                                }
                            }
                        })
                        .withAdListener(listener)
                        .build()
                        .loadAd(new AdRequest.Builder().build());
            }
            execute();
        }
    };

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdOpened() {
            if (adBase != null) {
                adBase.onAdClick(type());
            }
        }
    };
}
