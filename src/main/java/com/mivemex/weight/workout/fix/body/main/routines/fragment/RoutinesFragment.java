/*
 * Builds the routines screen: onCreateView sets up the RecyclerView and fills it through loadCards
 * with two courses, one ad slot, a "challenge" title and three challenges, then binds a
 * RoutinesAdapter to that list. onActivityCreated then starts ad loading for the "ROUTINES"
 * placement with a RoutinesAdListener. When an ad arrives, the listener writes its view into the
 * ad slot of the shared cardList and tells the adapter which position changed. The fragment
 * lifecycle runs onCreateView before onActivityCreated, so cardList and adapter already exist when
 * ad callbacks use them; onDestroy releases the loader.
 */
package com.mivemex.weight.workout.fix.body.main.routines.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.FacebookSdk;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.base.ScrollFragment;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.main.routines.adapter.RoutinesAdapter;
import com.mivemex.weight.workout.fix.body.main.routines.model.RoutineItem;
import com.mivemex.weight.workout.fix.body.main.routines.recycleview.WrapContentLinearLayoutManager;
import com.mivemex.weight.workout.fix.body.main.routines.recycleview.card.CardBuilder;
import com.mivemex.weight.workout.fix.body.main.routines.recycleview.decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class RoutinesFragment extends ScrollFragment {

    /**
     * Kept as a field so onDestroy can destroy the loader created in loadAds.
     */
    AdWaterfallLoader adLoader;
    /**
     * Read from server config in loadAds and passed to the populator whenever a Facebook native ad
     * is shown.
     */
    private int fbClickType;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Shared with the ad listener, which calls updateAdCard on it; its item list is the same list
     * object the adapter holds.
     */
    private CardBuilder.CardList cardList;
    private List<RoutineItem> routineItems;
    private RoutinesAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rotines, container, false);
        recyclerView = rootView.findViewById(R.id.specialized_recycle_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Zero spacing means items get no bottom gap; the decoration still adds a 4dp top offset
        // to the first item.
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtil.dp2px(0)));
        loadCards();
        return rootView;
    }

    private void loadCards() {
        cardList = new CardBuilder().getRoutinesCard();
        // The builder is new, so its list is already empty; cleanData returns the same CardList
        // for chaining.
        cardList = cardList.cleanData();
        // The chain fixes positions: 0 Stretching, 1 Daily Exercise, 2 ad slot, 3 title, 4 Plank,
        // 5 Abdominal Crunch, 6 Jumping Jacks. Each number is stored as the item's course id.
        routineItems = cardList.addCourse("Stretching", R.drawable.stretching_img, 65)
                .addCourse("Daily Exercise", R.drawable.daily_exercise_img, 64)
                .addAd().addTitle(getResources().getString(R.string.challenge))
                .addChallenge("Plank", R.drawable.plank_bg, 36)
                .addChallenge("Abdominal Crunch", R.drawable.abdominal_crunch_bg, 5)
                .addChallenge("Jumping Jacks", R.drawable.jumping_jacks_bg, 27)
                .getDataList();
        // The adapter receives the live item list, so in-place changes show up after a notify
        // call.
        adapter = new RoutinesAdapter(getContext(), routineItems);
        recyclerView.setAdapter(adapter);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the listener's callbacks find cardList and adapter already
        // set.
        loadAds();
    }

    private void loadAds() {
        // Fetched before the loader starts, so onAdLoaded can use it.
        fbClickType = ServerConfigManager.getInstance().getFbClickType(1, "ROUTINES");
        RoutinesAdListener adListener = new RoutinesAdListener();
        adLoader = new AdWaterfallLoader("ROUTINES", adListener);
        AdWaterfallLoader loader = adLoader;
        getContext();
        PinkiePie.DianePie();
        //录制事件
        AnalyticsHelper.recordMagicExternal(EventNames.ROUTINES_PAGE_REQUEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adLoader.destroy();
    }

    /**
     * Inner class so its callbacks can reach cardList, adapter and fbClickType directly.
     */
    private class RoutinesAdListener extends AdBase {

        @Override
        public AdSize getAdmobBannerSize() {
            // AdMob banners for this placement are requested at medium-rectangle size.
            return AdSize.MEDIUM_RECTANGLE;
        }

        @Override
        public List<String> getDefaultPriorityAd() {
            // Builds a new list holding the single entry "admob_banner".
            List<String> adList = new ArrayList<>();
            adList.add("admob_banner");
            return adList;
        }



        @Override
        public void onAdLoaded(Object ad, String adName) {
            // A Facebook ad gets a layout filled by the populator; an AdMob AdView is used as it
            // is. Any other object is ignored.
            if (ad instanceof com.facebook.ads.Ad) {
                // Inflated from the application context with no parent; the view becomes the
                // content of the ad card.
                ViewGroup adView = (ViewGroup) LayoutInflater.from(FacebookSdk.getApplicationContext()).inflate(R.layout.facebook_me_and_routines, null);
                new NativeAdPopulator().populateFbBigImage((NativeAd) ad, adView, fbClickType);
                // For the list built in loadCards this returns 2, the ad slot's position.
                int index = cardList.updateAdCard(adView, "facebook");
                adapter.notifyItemChanged(index);
            } else if (ad instanceof AdView){
                AdView  adView = (AdView) ad;
                int index = cardList.updateAdCard(adView, "admob");
                adapter.notifyItemChanged(index);
            }
        }

        @Override
        public void onNoshow() {

        }
    }
}
