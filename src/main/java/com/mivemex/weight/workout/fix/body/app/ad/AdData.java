/*
 * Plain holder pairing a loaded ad, kept untyped as Object, with the string naming its ad type.
 */
package com.mivemex.weight.workout.fix.body.app.ad;

public class AdData {
    private Object ad;
    private String adType;

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
