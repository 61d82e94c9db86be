/*
 * Builds the ordered item list behind the routines screen. A CardBuilder creates one CardList, and
 * every add method appends a RoutineItem with a fixed type code (1 course, 2 ad, 3 challenge, 4
 * title) and returns the builder's routinesCard. Calls can therefore be chained and ended with
 * getDataList. updateAdCard later fills the ad row in place, so a holder of the returned list sees
 * the change.
 */
package com.mivemex.weight.workout.fix.body.main.routines.recycleview.card;

import android.view.View;

import com.mivemex.weight.workout.fix.body.main.routines.model.RoutineItem;

import java.util.ArrayList;
import java.util.List;

public class CardBuilder {

    /**
     * The single CardList each builder owns. It is returned by getRoutinesCard and by every
     * CardList method that chains.
     */
    private CardList routinesCard;

    public CardBuilder() {
        this.routinesCard = new CardList();
    }

    public CardList getRoutinesCard() {
        return this.routinesCard;
    }

    public class CardList {
        private List<RoutineItem> items;

        CardList() {
            this.items = new ArrayList<>();
        }

        /**
         * Empties the list when it has items, so a reused builder can be rebuilt from scratch.
         */
        public CardList cleanData() {
            if (items.size() > 0) {
                items.clear();
            }
            return routinesCard;
        }

        public CardList addCourse(String title, int imageId, int courseId) {
            RoutineItem routineItem = new RoutineItem();
            routineItem.setCarType(1);
            routineItem.setCarTitle(title);
            routineItem.setCarImageId(imageId);
            routineItem.setCarCourseId(courseId);
            items.add(routineItem);
            return routinesCard;
        }

        /**
         * Scans from the start for the first type-2 row, sets its view and ad type, and returns
         * its index. Later ad rows are left alone, and the result is -1 when no ad row exists. For
         * the list the fragment builds, the result is 2.
         */
        public int updateAdCard(View ad, String adType) {
            for (int i = 0; i < items.size(); i++) {
                RoutineItem routineItem = items.get(i);
                if (routineItem.getCarType() == 2) {
                    items.get(i).setAdView(ad);
                    items.get(i).setAdType(adType);
                    return i;
                }
            }
            return -1;
        }
        /**
         * Adds an ad row with no view; updateAdCard fills it in later.
         */
        public CardList addAd() {
            RoutineItem routineItem = new RoutineItem();
            routineItem.setCarType(2);
            items.add(routineItem);
            return routinesCard;
        }

        public CardList addTitle(String title) {
            RoutineItem routineItem = new RoutineItem();
            routineItem.setCarType(4);
            routineItem.setCarTitle(title);
            items.add(routineItem);
            return routinesCard;
        }

        public CardList addChallenge(String title, int imageId, int courseId) {
            RoutineItem routineItem = new RoutineItem();
            routineItem.setCarType(3);
            routineItem.setCarTitle(title);
            routineItem.setCarImageId(imageId);
            routineItem.setCarCourseId(courseId);
            items.add(routineItem);
            return routinesCard;
        }

        /**
         * Returns the internal list itself, not a copy, so later updateAdCard changes reach
         * whoever holds it.
         */
        public List<RoutineItem> getDataList() {
            return items;
        }
    }

}
