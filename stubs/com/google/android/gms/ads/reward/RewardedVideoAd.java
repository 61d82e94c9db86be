/* Stand-in for an ad service SDK that is not rebuilt here: the rewarded video ad that MobileAds hands out. */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
