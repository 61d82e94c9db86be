/*
 * Shows a vertical list of cards (exercise report, heart beat and water, an ad slot, settings) and
 * fills the ad slot once an ad arrives. onCreateView builds the list through CardProvider's
 * builder and gives that list to MeCardAdapter. onActivityCreated sets up an AdWaterfallLoader
 * with MeAdCallback. When an ad loads, the callback wraps it in a view, stores it in the builder's
 * ad card through updateAdCard and refreshes that row. onResume refreshes row 0 and onDestroy
 * releases the loader, so the view and adapter must exist before either runs.
 */
package com.mivemex.weight.workout.fix.body.main.me.card.ui;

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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.base.ScrollFragment;
import com.mivemex.weight.workout.fix.body.main.me.card.MeCardAdapter;
import com.mivemex.weight.workout.fix.body.main.me.card.model.CardItem;
import com.mivemex.weight.workout.fix.body.main.me.recycleview.WrapContentLinearLayoutManager;
import com.mivemex.weight.workout.fix.body.main.me.recycleview.decoration.SpaceItemDecoration;
import com.mivemex.weight.workout.fix.body.main.me.recycleview.provider.CardProvider;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MeCardFragment extends ScrollFragment {

    private RecyclerView recyclerView;
    private MeCardAdapter adapter;
    private List<CardItem> dataList;
    private View rootView;
    private CardProvider.CardListBuilder cardBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_rotines, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.specialized_recycle_view);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        // The RecyclerView does not pass nested scroll events to a scrolling parent, so an
        // enclosing scroll container handles all scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // 8 dp is converted to pixels; SpaceItemDecoration then puts that gap below every card and
        // above the first one.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(8.0F)));
        initCards();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Row 0 is the exercise report card, the first one added in initCards. It is rebound each
        // time the fragment resumes. This relies on onCreateView having created the adapter first.
        adapter.notifyItemChanged(0);
    }

    private void initCards() {
        // A new provider gives a new builder here, and cleanData empties it anyway, so repeated
        // calls never stack old cards.
        cardBuilder = new CardProvider().getMeCard();
        cardBuilder.cleanData();
        // The call order fixes the positions: 0 report, 1 heart beat and water with count 79, 2
        // ad, 3 settings. updateAdCard later finds the ad card by its type and returns 2.
        dataList = cardBuilder.addExerciseReport().addHeartBeatAndWater(79).addAd().addSetting().getDataList();
        adapter = new MeCardAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAds();
    }

    /**
     * Kept as a field so onDestroy can release the loader created in loadAds.
     */
    AdWaterfallLoader adLoader;
    /**
     * Read from server config in loadAds and passed to populateFbBigImage when a Facebook ad is
     * shown.
     */
    private int fbClickType;

    /**
     * Tells the loader which ad to prefer and what banner size to use, and receives each loaded
     * ad.
     */
    private class MeAdCallback extends AdBase {
        @Override
        public List<String> getDefaultPriorityAd() {
            List<String> defaultPriority = new ArrayList<>();
            defaultPriority.add("admob_banner");
            return defaultPriority;
        }

        @Override
        public AdSize getAdmobBannerSize() {
            // MEDIUM_RECTANGLE is the 300x250 dp banner size, which fills a whole card.
            return AdSize.MEDIUM_RECTANGLE;
        }

        @Override
        public void onNoshow() {
        }

        @Override
        public void onAdLoaded(Object ad, String command) {
            // Branches on the ad's runtime type. A Facebook native ad is inflated into its own
            // layout and populated. An AdView is already a ViewGroup and is stored as it is. A
            // UnifiedNativeAd is populated into a UnifiedNativeAdView.
            if (ad instanceof com.facebook.ads.Ad) {
                //Facebook Big Image
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(FacebookSdk.getApplicationContext()).inflate(R.layout.facebook_me_and_routines, null);
                new NativeAdPopulator().populateFbBigImage((NativeAd) ad, viewGroup, fbClickType);
                // updateAdCard returns the ad card's index (2 with the list from initCards), so
                // only that row is rebound.
                int position = cardBuilder.updateAdCard(viewGroup, "facebook");
                adapter.notifyItemChanged(position);
            } else if (ad instanceof AdView) {
                // Both AdMob kinds are labelled "admob"; only "facebook" differs in the label
                // stored on the card.
                int position = cardBuilder.updateAdCard((ViewGroup) ad, "admob");
                adapter.notifyItemChanged(position);
            } else if (ad instanceof UnifiedNativeAd) {
                UnifiedNativeAdView nativeView = (UnifiedNativeAdView) LayoutInflater.from(FacebookSdk.getApplicationContext()).inflate(R.layout.admob_wifi_change_unified, null);
                new NativeAdPopulator().populateUnifiedNativeAdView((UnifiedNativeAd) ad, nativeView);
                int position = cardBuilder.updateAdCard(nativeView, "admob");
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void loadAds() {
        // Read before the loader is created, so onAdLoaded uses the current value for this page.
        fbClickType = ServerConfigManager.getInstance().getFbClickType(1,"ME");
        MeAdCallback meAdCallback = new MeAdCallback();
        adLoader = new AdWaterfallLoader("ME", meAdCallback);
        AdWaterfallLoader loader = adLoader;
        getContext();
        PinkiePie.DianePie();
        // Logs a ME_PAGE_REQUEST analytics event each time loadAds runs.
        AnalyticsHelper.recordMagicExternal(EventNames.ME_PAGE_REQUEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader together with the fragment.
        adLoader.destroy();
    }
}
