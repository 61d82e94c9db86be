/*
 * Holds one card of a card list: its type code, a heart-rate count, an achievement count and, once
 * an ad has loaded, the ad view and a network label.
 */
package com.mivemex.weight.workout.fix.body.main.me.card.model;

import android.view.View;

public class CardItem {
    /**
     * type of card including:
     * 2. exercise report
     * 4. ad
     * 6. setting
     * 7. heart beat and water
     */
    private int carType;
    /**
     * Filled from the value given to CardProvider.addHeartBeatAndWater, which is 79 on the card
     * screen.
     */
    private int heartBeatCount;
    /**
     * No setter is shown, so within this class it keeps its default of 0.
     */
    private int achievementCount;

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    /**
     * CardProvider.updateAdCard sets this and adType together on the type-4 card; before that call
     * it is null.
     */
    private View adView;

    public int getHeartBeatCount() {
        return heartBeatCount;
    }

    public void setHeartBeatCount(int heartBeatCount) {
        this.heartBeatCount = heartBeatCount;
    }

    public int getAchievementCount() {
        return achievementCount;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private String adType;
}
