/*
 * Abstract callback base for ad events; subclasses must handle onAdLoaded, while the click, close
 * and no-show hooks do nothing and the priority lists and banner size default to null.
 */
package com.mivemex.weight.workout.fix.body.app.ad;

import com.google.android.gms.ads.AdSize;

import java.util.List;

public abstract class AdBase {

    public abstract void onAdLoaded(Object adObject,String adType);

    public List<String> getAbsolutePriorityAd(){
        return null;
    }

    public List<String> getDefaultPriorityAd(){
        return null;
    }

    public void onAdClick(String adType){

    }


    public void onAdClose(String adType) {

    }


    public void onNoshow(){

    }

    public AdSize getAdmobBannerSize() {
        return null;
    }
}
