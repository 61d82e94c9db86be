/*
 * Builds the ordered list of CardItems for a card screen through a chained builder, and later
 * places a loaded ad view into the ad card. Each add method appends one card with a type code (2
 * report, 7 heart beat and water, 4 ad, 6 setting), so call order sets list positions. Every
 * chained method returns the provider's single builder. getDataList returns the builder's own
 * list, the one updateAdCard later edits.
 */
package com.mivemex.weight.workout.fix.body.main.me.recycleview.provider;

import android.view.View;

import com.mivemex.weight.workout.fix.body.main.me.card.model.CardItem;

import java.util.ArrayList;
import java.util.List;

public class CardProvider {

    /**
     * One builder per provider; each chained call returns this instance, so a chain keeps working
     * on the same list.
     */
    private CardListBuilder builder = new CardListBuilder();

    public CardListBuilder getMeCard() {
        return builder;
    }

    public class CardListBuilder {
        private List<CardItem> items = new ArrayList<>();

        CardListBuilder() {

        }

        /**
         * Needed when a builder is reused; without it the add methods would append after the old
         * cards.
         */
        public CardListBuilder cleanData() {
            if (items.size() > 0) {
                items.clear();
            }
            return builder;
        }

        public CardListBuilder addExerciseReport() {
            CardItem cardItem = new CardItem();
            cardItem.setCarType(2);
            items.add(cardItem);
            return builder;
        }

        /**
         * @param adType facebook,admob
         */
        public int updateAdCard(View view, String adType) {
            // Scans for the first type-4 card. With several ad cards only the first gets the view.
            // With none, the method returns -1 and changes nothing.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCarType() == 4) {
                    items.get(i).setAdView(view);
                    items.get(i).setAdType(adType);
                    return i;
                }
            }
            return -1;
        }

        public CardListBuilder addAd() {
            CardItem cardItem = new CardItem();
            cardItem.setCarType(4);
            items.add(cardItem);
            return builder;
        }

        public CardListBuilder addHeartBeatAndWater(int heartBeat) {
            CardItem cardItem = new CardItem();
            cardItem.setCarType(7);
            cardItem.setHeartBeatCount(heartBeat);
            items.add(cardItem);
            return builder;
        }

        public CardListBuilder addSetting() {
            CardItem cardItem = new CardItem();
            cardItem.setCarType(6);
            items.add(cardItem);
            return builder;
        }

        public List<CardItem> getDataList() {
            return items;
        }
    }
}
