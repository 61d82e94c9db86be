/*
 * Declares the callbacks an ad loader uses to hand over a loaded native or banner ad from AdMob or
 * Facebook, to report clicks, and to report that nothing should be shown.
 */
package com.mivemex.weight.workout.fix.body.app.ad;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public interface AdCallback2 {

    void onAdmobNativeLoaded(UnifiedNativeAd ad);


    void onFBAdLoaded(NativeAd ad);


    void onNoshow();

    void onFbClick();

    void onAdmobClick();

    void onAdmobBannerLoaded(AdView admobBanner);

    void onAdmobEcpmBannerLoaded(AdView admobEcpmBanner);
}
