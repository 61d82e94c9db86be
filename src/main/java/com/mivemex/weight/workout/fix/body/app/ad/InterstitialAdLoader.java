package com.mivemex.weight.workout.fix.body.app.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.PinkiePie;
import com.common.sdk.ad.AdPriorityStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * #按优先级列表加载插屏广告
 */
public class InterstitialAdLoader {

  private List<String> priorityList;
  private int currentIndex = 0;
  private String fbUnitId, admobUnitId, ecpmUnitId, ecpm1UnitId;
  private AdCallback callback;
  private com.facebook.ads.InterstitialAd fbAd;
  private Context appContext;

  public InterstitialAdLoader(Context context, String placementId, AdCallback callback) {
    this.appContext = context;
    this.callback = callback;
    loadPriorityList(context, placementId);
    loadAdUnitIds(context, placementId);
  }

  private void loadPriorityList(Context context, String placementId) {
    priorityList = Collections.synchronizedList(new ArrayList<String>());
    try {
      priorityList = AdPriorityStore.getInstance(context).getPriorityList(placementId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    ensureDefaultPriority(placementId, context);
  }

  private void ensureDefaultPriority(String placementId, Context context) {
    if (priorityList == null || priorityList.size() == 0) {
      priorityList = Collections.synchronizedList(new ArrayList<String>());
      priorityList.add(AdTypeNames.getBaseAdmobInterstitialType());
    }
    if (!isShowFB(context)){
      try{
        priorityList.remove("fb_interstitial");
      }catch (Exception e){
        //ignore
      }
    }
  }

  public static boolean isShowFB(Context context){
    try {
      return AppPackageUtils.isInstalled("com.facebook.katana") || AppPackageUtils.isInstalled("com.facebook.lite")
              || AppPackageUtils.isInstalled("com.instagram.android")|| AppPackageUtils.isInstalled("com.facebook.orca")|| AppPackageUtils.isInstalled("com.facebook.mlite");
    } catch (Exception e) {
      //ignore
    }
    return true;
  }

  public void loadAd() {
    currentIndex = 0;
    showNextAd(appContext);
  }

  private void loadAdUnitIds(Context context, String placementId) {
    fbUnitId = getFbUnitId(placementId);
    admobUnitId = getAdUnitId(placementId, AdTypeNames.getBaseAdmobInterstitialType());
    ecpmUnitId = getAdUnitId(placementId, "ecpm_interstitial");
    ecpm1UnitId = getAdUnitId(placementId, "ecpm1_interstitial");
  }

  private String getFbUnitId(String placement) {
    return AdIdProvider.getAdid(placement, "fb_interstitial");
  }
  private String getAdUnitId(String placement, String type) {
    return AdIdProvider.getAdid(placement, type);
  }

  private void showNextAd(Context context) {
    try {
      if (currentIndex >= priorityList.size()) {
        return;
      }

      String currentItem = AdTypeNames.getBaseAdmobInterstitialType();
      try {
        currentItem = priorityList.get(currentIndex);
      } catch (Exception e) {
        // ignore
      }
      if ("ecpm1_interstitial".equalsIgnoreCase(currentItem)) {
        showAdmobInterstitial(context, ecpm1UnitId);
      } else if ("ecpm_interstitial".equalsIgnoreCase(currentItem)) {
        showAdmobInterstitial(context, ecpmUnitId);
      } else if ("fb_interstitial".equalsIgnoreCase(currentItem)) {
        showFbInterstitial(context);
      } else if (AdTypeNames.getBaseAdmobInterstitialType().equalsIgnoreCase(currentItem)) {
        showAdmobInterstitial(context, admobUnitId);
      } else if ("none".equalsIgnoreCase(currentItem)) {
        if (callback != null) {
          callback.onNoshow();
        }
      } else {
        currentIndex = currentIndex + 1;
        showNextAd(context);
      }
    } catch (Exception e) {
      // ignore
    }
  }

  private void showFbInterstitial(final Context context) {

    if (TextUtils.isEmpty(fbUnitId)) {
      currentIndex = currentIndex + 1;
      showNextAd(context);
      return;
    }
    fbAd = new com.facebook.ads.InterstitialAd(context, fbUnitId);

    fbAd.setAdListener(new FbInterstitialListener());
    PinkiePie.DianePie();
  }

  class FbInterstitialListener implements InterstitialAdListener {

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
      try {
        if (appContext instanceof Activity) {
          if (!((Activity) appContext).isFinishing()) {
            if (callback != null) {
              callback.onAdClosed(0);
            }
          }
        } else {
          if (appContext != null) {
            if (callback != null) {
              callback.onAdClosed(0);
            }
          }
        }

      } catch (Exception e) {
        //ignore
      }

    }

    @Override
    public void onError(Ad ad, AdError adError) {
      try {
        if (appContext instanceof Activity) {
          if (!((Activity) appContext).isFinishing()) {
            currentIndex = currentIndex + 1;
            showNextAd(appContext);
          }
        } else {
          if (appContext != null) {
            currentIndex = currentIndex + 1;
            showNextAd(appContext);
          }
        }
        if (adError == null) {
          return;
        }
        if (callback != null) {
          callback.onAdFail(adError.getErrorMessage());
        }
      } catch (Exception e) {
        // ignore
      }
    }

    @Override
    public void onAdLoaded(Ad ad) {
      if (callback != null) {
        callback.onAdLoaded(fbAd, 0);
      }
    }

    @Override
    public void onAdClicked(Ad ad) {
      if (callback != null) {
        callback.onClick(0);
      }
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
  }

  private void showAdmobInterstitial(final Context context, String adUnitId) {
    if (TextUtils.isEmpty(adUnitId)) {
      currentIndex = currentIndex + 1;
      showNextAd(context);

      return;
    }

    final com.google.android.gms.ads.InterstitialAd interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(adUnitId);
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        if (interstitialAd != null) {
          if (context instanceof Activity) {
            if (!((Activity) context).isFinishing() && callback != null) {
              callback.onAdLoaded(interstitialAd, 1);
            }
          } else {
            if (context != null && callback != null) {
              callback.onAdLoaded(interstitialAd, 1);
            }
          }
        }
      }

      @Override
      public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        if (context instanceof Activity) {
          if (!((Activity) context).isFinishing()) {
            currentIndex = currentIndex + 1;
            showNextAd(context);
          }
        } else {
          if (context != null) {
            currentIndex = currentIndex + 1;
            showNextAd(context);
          }
        }
        if (callback != null) {
          callback.onAdFail("admob Error = " + i);
        }
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();
        if (callback != null) {
          callback.onAdClosed(1);
        }
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (callback != null) {
          callback.onClick(1);
        }
      }
    });

    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
    PinkiePie.DianePie();
  }
}
