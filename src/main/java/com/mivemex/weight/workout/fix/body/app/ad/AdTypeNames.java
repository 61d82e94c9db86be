package com.mivemex.weight.workout.fix.body.app.ad;

/**
 * ClassName: AdTypeNames<br/>
 * Description: 广告类型<br/>
 */
public class AdTypeNames {

    private static final String BASE_ADMOB_NATIVE = "admob_native";
    private static final String BASE_ADMOB_BANNER = "admob_banner";
    private static final String BASE_FB_INTERSTITIAL = "facebook_interstitial";
    private static final String BASE_ADMOB_INTERSTITIAL = "admob_interstitial";
    private static final String BASE_FB_NATIVE = "facebook_native";
    private static final String BASE_MOPUB_BANNER = "mopub_banner";
    private static final String BASE_ADMOB_AUTO_NATIVE = "admob_auto_native";
    private static final String BASE_ADMOB_AUTO_BANNER = "admob_auto_banner";


    public static String getBaseFbNativeType() {
        return BASE_FB_NATIVE;
    }

    public static String getBaseAdmobNativeType() {
        return BASE_ADMOB_NATIVE;
    }

    public static String getBaseAdmobBannerType() {
        return BASE_ADMOB_BANNER;
    }

    public static String getBaseFbInterstitialType() {
        return BASE_FB_INTERSTITIAL;
    }

    public static String getBaseAdmobInterstitialType() {
        return BASE_ADMOB_INTERSTITIAL;
    }

    public static String getBaseMopubBannerType() {
        return BASE_MOPUB_BANNER;
    }

    public static String getBaseAdmobAutoNativeType() {
        return BASE_ADMOB_AUTO_NATIVE;
    }

    public static String getBaseAdmobAutoBannerType() {
        return BASE_ADMOB_AUTO_BANNER;
    }
}
