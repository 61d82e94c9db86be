package com.mivemex.weight.workout.fix.body.app.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.sdk.ad.AdPriorityStore;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one ad for a placement by walking a network priority list: the AdBase's absolute list when
 * it gives one, else the list AdPriorityStore holds for the placement, else the AdBase's default
 * list. Each network is asked in turn with the unit id AdIdProvider gives for (placement, network);
 * a network without an id, or one that fails, hands on to the next. The first ad that loads goes to
 * AdBase.onAdLoaded with its network name; a "none" entry, or the end of the list, reports
 * onNoshow.
 */
public class AdWaterfallLoader {

    private static final String REWARDED_TYPE = "admob_rewarded";

    private final String placement;
    private final AdBase adBase;
    private final List<Object> ads = new ArrayList<>();
    private List<String> priorityList = new ArrayList<>();
    private int index;
    private Context context;
    private boolean destroyed;

    public AdWaterfallLoader(String placement, AdBase adBase) {
        this.placement = placement;
        this.adBase = adBase;
    }

    public void loadAd(Context context) {
        this.context = context;
        this.priorityList = buildPriorityList(context);
        this.index = 0;
        loadNext();
    }

    private List<String> buildPriorityList(Context context) {
        List<String> list = adBase == null ? null : adBase.getAbsolutePriorityAd();
        if (list == null || list.isEmpty()) {
            list = AdPriorityStore.getInstance(context).getPriorityList(placement);
        }
        if ((list == null || list.isEmpty()) && adBase != null) {
            list = adBase.getDefaultPriorityAd();
        }
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private boolean isGone() {
        return destroyed || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    private void loadNext() {
        if (isGone()) {
            return;
        }
        if (index >= priorityList.size() || "none".equalsIgnoreCase(priorityList.get(index))) {
            if (adBase != null) {
                adBase.onNoshow();
            }
            return;
        }
        String network = priorityList.get(index);
        String unitId = AdIdProvider.getAdid(placement, network);
        if (TextUtils.isEmpty(unitId)) {
            failed();
        } else if ("facebook".equals(network) || AdTypeNames.getBaseFbNativeType().equals(network)) {
            loadFacebookNative(network, unitId);
        } else if ("fb_interstitial".equals(network) || AdTypeNames.getBaseFbInterstitialType().equals(network)) {
            loadFacebookInterstitial(network, unitId);
        } else if (network.startsWith(AdTypeNames.getBaseAdmobBannerType())
                || network.startsWith(AdTypeNames.getBaseAdmobAutoBannerType())) {
            loadAdmobBanner(network, unitId);
        } else if (network.endsWith("_interstitial")) {
            loadAdmobInterstitial(network, unitId);
        } else if ("admob".equals(network) || network.startsWith(AdTypeNames.getBaseAdmobNativeType())
                || network.startsWith("admob_auto")) {
            loadAdmobNative(network, unitId);
        } else if (network.startsWith("mopub")) {
            loadMopubBanner(network, unitId);
        } else {
            failed();
        }
    }

    private void failed() {
        index++;
        loadNext();
    }

    private void loaded(Object ad, String network) {
        if (!isGone() && adBase != null) {
            adBase.onAdLoaded(ad, network);
        }
    }

    private void clicked(String network) {
        if (adBase != null) {
            adBase.onAdClick(network);
        }
    }

    private void closed(String network) {
        if (adBase != null) {
            adBase.onAdClose(network);
        }
    }

    private AdListener admobListener(final Object ad, final String network) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded(ad, network);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed();
            }

            @Override
            public void onAdOpened() {
                clicked(network);
            }

            @Override
            public void onAdClosed() {
                closed(network);
            }
        };
    }

    private void loadAdmobBanner(String network, String unitId) {
        AdView adView = new AdView(context);
        ads.add(adView);
        adView.setAdSize(AdWaterfall.getAdSize(placement, adBase == null ? null : adBase.getAdmobBannerSize()));
        adView.setAdUnitId(unitId);
        adView.setAdListener(admobListener(adView, network));
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void loadAdmobInterstitial(String network, String unitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(admobListener(interstitialAd, network));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadAdmobNative(final String network, String unitId) {
        new AdLoader.Builder(context, unitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        ads.add(ad);
                        loaded(ad, network);
                    }
                })
                .withAdListener(admobListener(null, network))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private AbstractAdListener facebookListener(final String network) {
        return new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                loaded(ad, network);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                failed();
            }

            @Override
            public void onAdClicked(Ad ad) {
                clicked(network);
                NativeAdPopulator.showSwallowBackKeyView(placement);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                closed(network);
            }
        };
    }

    private void loadFacebookNative(String network, String unitId) {
        NativeAd nativeAd = new NativeAd(context, unitId);
        ads.add(nativeAd);
        nativeAd.setAdListener(facebookListener(network));
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    private void loadFacebookInterstitial(String network, String unitId) {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, unitId);
        ads.add(interstitialAd);
        interstitialAd.setAdListener(facebookListener(network));
        interstitialAd.loadAd();
    }

    private void loadMopubBanner(final String network, String unitId) {
        MoPubView moPubView = new MoPubView(context);
        ads.add(moPubView);
        moPubView.setAdUnitId(unitId);
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                loaded(banner, network);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                failed();
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                clicked(network);
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                closed(network);
            }
        });
        moPubView.loadAd();
    }

    /**
     * Loads the placement's rewarded video; the listener hears how the load goes. The caller keeps
     * the returned ad for resume, pause and destroy.
     */
    public RewardedVideoAd loadRewardedVideo(Activity activity, RewardedVideoAdListener listener) {
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(listener);
        rewardedVideoAd.loadAd(AdIdProvider.getAdid(placement, REWARDED_TYPE), new AdRequest.Builder().build());
        return rewardedVideoAd;
    }

    /** Stops the walk and releases the ads it made. */
    public void destroy() {
        destroyed = true;
        for (Object ad : ads) {
            if (ad instanceof AdView) {
                ((AdView) ad).destroy();
            } else if (ad instanceof Ad) {
                ((Ad) ad).destroy();
            } else if (ad instanceof UnifiedNativeAd) {
                ((UnifiedNativeAd) ad).destroy();
            } else if (ad instanceof MoPubView) {
                ((MoPubView) ad).destroy();
            }
        }
        ads.clear();
    }
}
