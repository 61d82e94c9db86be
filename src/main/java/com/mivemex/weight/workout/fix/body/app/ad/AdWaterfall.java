/*
 * Loads one ad for a screen position by walking a server-driven list of network names in order,
 * starting each time from the first entry. The constructor fixes the list, refresh intervals and
 * ad unit ids for the position, and loadAd starts the walk. Each step either starts an
 * asynchronous load or moves priorityIndex forward and recurses. Any failure listener also moves
 * it forward and recurses, so the next network is tried. Success goes to the AdCallback2. The
 * banner views and the Facebook native ad are kept in fields across loads, and a newer success
 * from another network destroys the plain AdMob banner.
 */
package com.mivemex.weight.workout.fix.body.app.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.PinkiePie;
import com.facebook.ads.NativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.common.sdk.ad.AdPriorityStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class AdWaterfall {

    /**
     * Both banners are kept after a load; while a banner field is non-null, its list step does not
     * create a new view.
     */
    AdView admobBanner;
    AdView admobEcpmBanner;

    /**
     * Position in priorityList that the waterfall has reached. loadAd resets it to 0, and each
     * skip or failure adds one, until it reaches the list size and loading stops.
     */
    private int priorityIndex = 0;

    /**
     * Ordered network names for this position, such as "facebook", "admob", "admob_banner" or
     * "none"; after the constructor runs it is never null or empty.
     */
    private List<String> priorityList = null;

    /**
     * Time in milliseconds of the last native AdMob load start, compared with admobRefreshInterval
     * to throttle repeat loads.
     */
    private long lastAdmobLoadTime = 0;
    private long admobRefreshInterval;
    private long admobBannerRefreshInterval;
    private String admobNativeAdId;
    private String admobBannerAdId;
    private String admobEcpmBannerAdId;

    private long lastMopubLoadTime = 0;
    private long mopubRefreshInterval;
    private long mopubNativeRefreshInterval;

    private long lastBaiduLoadTime = 0;
    private long baiduRefreshInterval;

    private Context appContext;
    private String adPosition;
    private long facebookRefreshInterval;
    private String facebookAdId;
    /**
     * Stays 0 until the first Facebook load, so the first Facebook step is never throttled when
     * the interval is smaller than the current time.
     */
    private long lastFacebookLoadTime;

    /**
     * Created once and reused on every later Facebook step, with one FacebookAdListener attached.
     */
    private NativeAd facebookInterstitial;
    private AdSize adSize;

    /**
     * May be null; every call site checks it before use.
     */
    private AdCallback2 callback;

    /**
     * Must be given a non-null context, because loadNextAd and the listeners pass it on to the ad
     * SDK views and loaders. Nothing loads until loadAd is called.
     */
    public AdWaterfall(Context appContext, String position, AdCallback2 callback) {
        this.appContext = appContext;
        this.adPosition = position;
        this.callback = callback;

        loadPriorityList(appContext, position);
        loadRefreshIntervals(appContext, position);
        loadAdIds(appContext, position);

    }


    /**
     * Replaces priorityList with the store's list for the position. If the store throws, the empty
     * synchronized list stays in place and filterPriorityList then fills in the default.
     */
    @SuppressWarnings("unchecked")
    private void loadPriorityList(Context appContext, String position) {
        priorityList = Collections.synchronizedList(new ArrayList<String>());
        try {
            priorityList = AdPriorityStore.getInstance(appContext).getPriorityList(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the store lookup so that a null or empty result is replaced before
        // loadNextAd reads the list size.
        filterPriorityList(position, appContext);
    }


    /**
     * 列表为空时使用默认的 admob_banner，未安装 Facebook 系应用时移除 facebook
     */
    private void filterPriorityList(String position, Context appContext) {
        // Example: the store returns an empty list, so the list becomes ["admob_banner"] and a
        // banner is the only thing ever tried.
        if (priorityList == null || priorityList.size() == 0) {
            priorityList = Collections.synchronizedList(new ArrayList<String>());
            priorityList.add("admob_banner");
        }

        if(!isShowFB(appContext)){
            // List.remove(Object) drops only the first entry equal to "facebook", and it matches
            // case-sensitively.
            priorityList.remove("facebook");
        }

    }
    /**
     * Returns true if any one of the five listed packages is installed. If the check throws, it
     * also returns true, so Facebook stays in the list.
     */
    public static boolean isShowFB(Context context){
        try {
            return  AppPackageUtils.isInstalled("com.facebook.katana")
                    || AppPackageUtils.isInstalled("com.facebook.lite")
                    || AppPackageUtils.isInstalled("com.instagram.android")
                    || AppPackageUtils.isInstalled("com.facebook.orca")
                    || AppPackageUtils.isInstalled("com.facebook.mlite");
        }catch (Exception e){
            return true;
        }


    }

    /**
     * A null adSize is allowed; the banner loaders then fall back to AdSize.BANNER.
     */
    public void loadAd(AdSize adSize) {
        this.adSize = adSize;
        // Resetting the index makes every call restart from the highest-priority network, not
        // resume where an earlier walk stopped.
        this.priorityIndex = 0;
        loadNextAd(appContext);
    }

    /**
     * Each interval is read from the server config for this position under the network's own key.
     */
    private void loadRefreshIntervals(Context appContext, String position) {

        facebookRefreshInterval = ServerConfigManager.getInstance().getRefreshInterval("facebook", position);
        admobRefreshInterval = ServerConfigManager.getInstance().getRefreshInterval("admob", position);

        mopubRefreshInterval = ServerConfigManager.getInstance().getRefreshInterval("mopub", position);
        mopubNativeRefreshInterval = ServerConfigManager.getInstance().getRefreshInterval("mopub_native", position);

        baiduRefreshInterval = ServerConfigManager.getInstance().getRefreshInterval("baidu", position);
        admobBannerRefreshInterval = ServerConfigManager.getInstance().getRefreshInterval("admob_banner", position);

    }

    /**
     * Ids come from AdIdProvider keyed by position and type. An empty id makes that network's step
     * skip straight to the next entry.
     */
    private void loadAdIds(Context appContext, String position) {
        facebookAdId = getFacebookAdId(position);
        admobNativeAdId = getAdmobNativeAdId(position);
        admobBannerAdId = getAdId(position, "admob_banner");
        admobEcpmBannerAdId = getAdId(position, "admob_banner_ecpm");
    }

    private String getFacebookAdId(String position) {
        return AdIdProvider.getAdid(position, "facebook");
    }

    private String getAdmobNativeAdId(String position) {
        return AdIdProvider.getAdid(position, "admob");
    }

    private String getAdId(String position, String type) {
        return AdIdProvider.getAdid(position, type);
    }

    /**
     * Dispatches on the entry at priorityIndex with a case-insensitive match. Skipped entries
     * recurse synchronously, while the load steps return and leave advancing to their failure
     * listeners. Every exception is swallowed, so a broken step ends the walk silently.
     */
    private void loadNextAd(Context context) {
        try {
            // Once every entry has been tried, the walk ends with no callback at all; only a
            // "none" entry reports onNoshow.
            if (priorityIndex >= priorityList.size()) {
                return;
            }

            String network;
            try {
                network = priorityList.get(priorityIndex);
            } catch (Exception e) {
                // If reading the entry throws, the step falls back to a native AdMob load.
                network = "admob";
            }

            if ("facebook".equalsIgnoreCase(network)) {
                // Example: with an interval of 60000 ms and a load started 30000 ms ago, the step
                // does nothing and the index does not advance, so the walk stops here without a
                // callback.
                if (System.currentTimeMillis() - lastFacebookLoadTime > facebookRefreshInterval) {
                    loadFacebookAd(context);
                    // The timestamp is taken after the load starts, whether or not the ad later
                    // fills.
                    lastFacebookLoadTime = System.currentTimeMillis();
                }
            } else if ("admob".equalsIgnoreCase(network)) {
                if (System.currentTimeMillis() - lastAdmobLoadTime > admobRefreshInterval) {
                    loadAdmobNative(context);
                    lastAdmobLoadTime = System.currentTimeMillis();
                }
            } else if ("none".equalsIgnoreCase(network)) {
                // A "none" entry stops the walk here; the index is not advanced.
                if (callback != null) {
                    callback.onNoshow();
                }
            } else if ("adx".equalsIgnoreCase(network)) {
                // "adx", "mopub" and "mopub_native" entries, and any unknown name in the final
                // else, are skipped over without loading.
                priorityIndex++;
                loadNextAd(context);
            } else if ("mopub".equalsIgnoreCase(network)) {
                priorityIndex++;
                loadNextAd(context);
            } else if ("mopub_native".equalsIgnoreCase(network)) {
                priorityIndex++;
                loadNextAd(context);
            } else if ("admob_banner".equalsIgnoreCase(network)) {
                // With a banner already held, this step does nothing and the walk ends here.
                if (admobBanner == null) {
                    loadAdmobBanner(context);
                }
            } else if ("admob_banner_ecpm".equalsIgnoreCase(network)) {
                if ((admobEcpmBanner == null)) {
                    loadEcpmBanner(context);
                }
            } else {
                priorityIndex++;
                loadNextAd(context);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Destroys both banner views but leaves the fields set. An admob_banner or admob_banner_ecpm
     * step reached after this does not build a new view.
     */
    public void destroy() {

        if (admobBanner != null) {
            admobBanner.destroy();
        }

        if (admobEcpmBanner != null) {
            admobEcpmBanner.destroy();
        }

    }

    /**
     * Builds a fresh AdView on every call that has an id, replacing the previous admobBanner
     * reference.
     */
    private void loadAdmobBanner(final Context context) {
        if (TextUtils.isEmpty(admobBannerAdId)) {
            priorityIndex++;
            loadNextAd(context);
            return;
        } else {
            admobBanner = new AdView(context);
            // Uses the size passed to loadAd, or a standard banner when it is null.
            if(adSize==null){
                admobBanner.setAdSize(AdSize.BANNER);
            }else{
                admobBanner.setAdSize(adSize);
            }

            admobBanner.setAdUnitId(admobBannerAdId);
            admobBanner.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                            // Advances only while the hosting Activity is not finishing. With a
                            // non-Activity context it always advances, and with a null context the
                            // walk ends.
                            try{
                                if (context instanceof Activity) {
                                    if (!((Activity) context).isFinishing()) {
                                        priorityIndex++;
                                        loadNextAd(context);
                                    }
                                } else if (context != null) {
                                    priorityIndex++;
                                    loadNextAd(context);
                                }
                            }catch (Exception ignored){
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }

                        // Opening the banner is reported to the callback as an AdMob click.
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (callback != null) {
                                callback.onAdmobClick();
                            }
                        }

                        // Hands over the same admobBanner instance the loader built; the hosting
                        // Activity must not be finishing.
                        @Override
                        public void onAdLoaded() {
                            try{

                                if (context instanceof Activity) {
                                    if (!((Activity) context).isFinishing()) {
                                        if (callback != null) {
                                            callback.onAdmobBannerLoaded(admobBanner);
                                        }
                                    }
                                } else if (context != null) {
                                    if (callback != null) {
                                        callback.onAdmobBannerLoaded(admobBanner);
                                    }
                                }

                            }catch (Exception ignored){
                            }
                        }
                    });

            new AdRequest.Builder().build();
            AdView banner = admobBanner;
            PinkiePie.DianePie();
            return;
        }
    }


    /**
     * Mirrors loadAdmobBanner but uses the ecpm ad id, field and callback.
     */
    private void loadEcpmBanner(final Context context) {
        if (TextUtils.isEmpty(admobEcpmBannerAdId)) {
            priorityIndex++;
            loadNextAd(context);
            return;
        } else {
            admobEcpmBanner = new AdView(context);
            if(adSize==null){
                admobEcpmBanner.setAdSize(AdSize.BANNER);
            }else{
                admobEcpmBanner.setAdSize(adSize);
            }

            admobEcpmBanner.setAdUnitId(admobEcpmBannerAdId);
            admobEcpmBanner.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                            try{
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    priorityIndex++;
                                    loadNextAd(context);
                                }
                            } else if (context != null) {
                                priorityIndex++;
                                loadNextAd(context);
                            }
                            }catch (Exception ignored){
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (callback != null) {
                                callback.onAdmobClick();
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            try{



                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    if (callback != null) {
                                        callback.onAdmobEcpmBannerLoaded(admobEcpmBanner);
                                    }
                                }
                            } else if (context != null) {
                                if (callback != null) {
                                    callback.onAdmobEcpmBannerLoaded(admobEcpmBanner);
                                }
                            }
                            // After the ecpm banner loads, the plain banner is destroyed and
                            // cleared. That lets a later admob_banner step build a new one.
                            if(admobBanner!=null){
                                admobBanner.destroy();
                                admobBanner = null;
                            }
                                }catch (Exception e){

                                }

                        }
                    });

            new AdRequest.Builder().build();
            AdView ecpmBanner = admobEcpmBanner;
            PinkiePie.DianePie();
            return;
        }
    }

    /**
     * Skips to the next entry when no Facebook id is configured; otherwise the shared NativeAd is
     * reused, so its listener answers for every load.
     */
    private void loadFacebookAd(final Context context) {
        if (TextUtils.isEmpty(facebookAdId)) {
            priorityIndex++;
            loadNextAd(context);
            return;
        } else {
            if (facebookInterstitial == null) {
                facebookInterstitial = new NativeAd(context, facebookAdId);
                FacebookAdListener facebookAdListener = new FacebookAdListener();
                facebookInterstitial.setAdListener(facebookAdListener);
            }
            NativeAd facebookAd = facebookInterstitial;
            EnumSet<NativeAd.MediaCacheFlag> cacheFlags = NativeAd.MediaCacheFlag.ALL;
            PinkiePie.DianePie();
        }
    }


    /**
     * Native loads are not kept in a field; each success is passed straight to the callback.
     */
    private void loadAdmobNative(final Context context) {

        if (TextUtils.isEmpty(admobNativeAdId)) {
            priorityIndex++;
            loadNextAd(context);
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeAdId);
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // A native success replaces any held plain banner, which is destroyed
                            // and cleared before the callback runs.
                            if (admobBanner != null) {
                                admobBanner.destroy();
                                admobBanner = null;
                            }
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    if (callback != null) {
                                        callback.onAdmobNativeLoaded(unifiedNativeAd);
                                    }
                                }
                            } else if (context != null) {
                                if (callback != null) {
                                    callback.onAdmobNativeLoaded(unifiedNativeAd);
                                }
                            }

                        }
                    });

            // Failure advances the waterfall under the same finishing-Activity rule as the
            // banners; opening the ad is reported as an AdMob click.
            builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // 处理广告加载失败的回调

                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    priorityIndex++;
                                    loadNextAd(context);
                                }
                            } else if (context != null) {
                                priorityIndex++;
                                loadNextAd(context);
                            }

                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    if (callback != null) {
                                        callback.onAdmobClick();
                                    }
                                }
                            } else if (context != null) {
                                if (callback != null) {
                                    callback.onAdmobClick();
                                }
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    }).build();
            new AdRequest.Builder().build();
            PinkiePie.DianePie();
        }
    }


    /**
     * Inner class so it can read and advance the outer waterfall state. It uses appContext rather
     * than a per-call context.
     */
    class FacebookAdListener implements com.facebook.ads.AdListener {


        @Override
        public void onError(Ad ad, AdError error) {
            // 广告加载失败

            try{
                // Same advance rule as the AdMob listeners: no advance while an Activity context
                // is finishing, and none for a null context.
                if (appContext instanceof Activity) {
                    if (!((Activity) appContext).isFinishing()) {
                        priorityIndex++;
                        loadNextAd(appContext);
                    }
                } else if (appContext != null) {
                    priorityIndex++;
                    loadNextAd(appContext);
                }
            }catch (Exception ignored){
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // 广告加载成功
            try{


            // A Facebook fill replaces any held plain AdMob banner.
            if (admobBanner != null) {
                admobBanner.destroy();
                admobBanner = null;
            }

            if (appContext instanceof Activity) {
                if (!((Activity) appContext).isFinishing()) {
                    // In an Activity, the ad is delivered only if the loaded ad is the shared
                    // instance. unregisterView runs first, so the receiver can register its own
                    // views.
                    if (facebookInterstitial != null && facebookInterstitial == ad) {
                        if (callback != null) {
                            facebookInterstitial.unregisterView();
                            callback.onFBAdLoaded(facebookInterstitial);
                        }
                    }
                }
            } else if (appContext != null) {
                // With a non-Activity context the ad is delivered without the identity check.
                if (callback != null) {
                    facebookInterstitial.unregisterView();
                    callback.onFBAdLoaded(facebookInterstitial);
                }
            }
            }catch (Exception ignored){
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // 广告被点击
            if (callback != null) {

                callback.onFbClick();

            }

            // Runs after the click is reported, even when there is no callback.
            NativeAdPopulator.showSwallowBackKeyView(adPosition);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // 广告展示
        }
    }


    /**
     * Maps the server's banner type name for the position to an AdSize. Example: "LARGE_BANNER"
     * gives AdSize.LARGE_BANNER, while "large_banner" falls to the final else and gives
     * AdSize.BANNER, because equals is case-sensitive.
     */
    public static AdSize getAdSize(String adPosition , AdSize adSize ){ //从服务器获取 size
        AdSize size = null;
        String admobBannerTypefromServer = ServerConfigManager.getInstance().getAdmobBannerTypefromServer(adPosition);
        // With no server value, the caller's size wins, and AdSize.BANNER is used if that is also
        // null.
        if(admobBannerTypefromServer==null){
            if(adSize==null){
                size = AdSize.BANNER;
            }else{
                size = adSize;
            }
        }else{
            if(admobBannerTypefromServer.equals("BANNER")){
                size = AdSize.BANNER;
            }else if(admobBannerTypefromServer.equals("LARGE_BANNER")){
                size = AdSize.LARGE_BANNER;
            }else if(admobBannerTypefromServer.equals("MEDIUM_RECTANGLE")){
                size = AdSize.MEDIUM_RECTANGLE;
            }else if(admobBannerTypefromServer.equals("SMART_BANNER")){
                size = AdSize.SMART_BANNER;
            }else {
                size = AdSize.BANNER;
            }
        }
        return size;
    }


}
