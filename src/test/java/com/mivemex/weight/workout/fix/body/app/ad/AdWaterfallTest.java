package com.mivemex.weight.workout.fix.body.app.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The waterfalls walk the placement's priority list from AdPriorityStore, with the unit ids of
 * assets/default_ids_file.txt; the ad stand-ins never fill.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void priorities(String placement, String list) {
        context.getSharedPreferences("ad_priority_store", Context.MODE_PRIVATE).edit().putString(placement, list).commit();
    }

    private static class Counter implements AdCallback2 {
        int noshow;
        int banners;

        @Override
        public void onAdmobNativeLoaded(UnifiedNativeAd ad) {
        }

        @Override
        public void onFBAdLoaded(NativeAd ad) {
        }

        @Override
        public void onNoshow() {
            noshow++;
        }

        @Override
        public void onFbClick() {
        }

        @Override
        public void onAdmobClick() {
        }

        @Override
        public void onAdmobBannerLoaded(AdView admobBanner) {
            banners++;
        }

        @Override
        public void onAdmobEcpmBannerLoaded(AdView admobEcpmBanner) {
        }
    }

    @Test
    public void skippedEntriesLeadToNoneAndALoadingEntryStopsTheWalk() {
        // No unit ids for this placement: the banner entry is skipped, like mopub and unknown names.
        priorities("NO_IDS_PAGE", "admob_banner,mopub,adx,none");
        Counter counter = new Counter();
        new AdWaterfall(context, "NO_IDS_PAGE", counter).loadAd(null);
        assertEquals(1, counter.noshow);

        // MAIN_PAGE has a banner id, so the walk waits on the banner request and never reaches none.
        priorities("MAIN_PAGE", "admob_banner,none");
        counter = new Counter();
        new AdWaterfall(context, "MAIN_PAGE", counter).loadAd(null);
        assertEquals(0, counter.noshow);
    }

    @Test
    public void facebookEntryIsDroppedUnlessAFacebookAppIsInstalled() {
        priorities("MAIN_PAGE", "facebook,none");
        Counter counter = new Counter();
        new AdWaterfall(context, "MAIN_PAGE", counter).loadAd(null);
        assertEquals(1, counter.noshow);

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        counter = new Counter();
        new AdWaterfall(context, "MAIN_PAGE", counter).loadAd(null);
        assertEquals(0, counter.noshow);
    }

    @Test
    public void loaderWalksToNoShowWhenNoNetworkFills() {
        priorities("ME", "facebook,admob_banner,admob,none,admob_interstitial");
        final int[] noshow = {0};
        final int[] loaded = {0};
        new AdWaterfallLoader("ME", new AdBase() {
            @Override
            public void onAdLoaded(Object adObject, String adType) {
                loaded[0]++;
            }

            @Override
            public void onNoshow() {
                noshow[0]++;
            }
        }).loadAd(context);
        // each network's no-fill arrives later on the main thread, as from the SDKs
        assertEquals(0, noshow[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, loaded[0]);
        assertEquals(1, noshow[0]);
    }
}
