package com.mivemex.weight.workout.fix.body.app.manager.external;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.AdData;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;

/**
 * Shows the external full-screen native ad kept in AppApplication.adManager once, with a close
 * button; the slot is cleared and the show counted toward the external daily limit.
 */
public class ExternalActivity extends Activity {

    private static final String PLACEMENT = "EXTERNAL_WINDOW_INTERTITAL_NATIVE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdData adData = AppApplication.adManager;
        AppApplication.adManager = null;
        if (adData == null || adData.getAd() == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_external);
        FrameLayout container = (FrameLayout) findViewById(R.id.layout_ad);
        Object ad = adData.getAd();
        NativeAdPopulator populator = new NativeAdPopulator();
        if (ad instanceof NativeAd) {
            ViewGroup adView = (ViewGroup) getLayoutInflater().inflate(R.layout.facebook_table_plaque, container, false);
            populator.populateFbBigImage((NativeAd) ad, adView,
                    ServerConfigManager.getInstance().getFbClickType(2, PLACEMENT));
            container.addView(adView);
        } else if (ad instanceof UnifiedNativeAd) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_rest_unified, container, false);
            populator.populateUnifiedNativeAdView((UnifiedNativeAd) ad, adView);
            container.addView(adView);
        } else if (ad instanceof View) {
            container.addView((View) ad);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ExternalAdManager.recordExternalIntersTime();
    }
}
