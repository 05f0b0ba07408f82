/*
 * Requests a display ad from Google Ad Manager for a host view and shows whichever format comes
 * back. initializeAndLoadAd builds one AdManagerAdRequest.Builder and a Prebid BannerAdUnit with
 * the same targeting and adds Melsadex mediation extras. It then either starts loading at once or
 * leaves that to a scroll listener on the banner holder. loadPrebid can run a Prebid auction and
 * passes its keywords to loadAd, which sends one AdLoader request that accepts a native ad, a
 * custom native format or a banner. Each success callback clears the banner and native containers
 * before adding its ad, so only the latest ad stays on screen. The host view must contain
 * banner_container and native_container, and LifecycleAdHandler keeps the loaded ads and is
 * checked for its resumed state before Prebid or premium loads.
 */
package fr.fentefen.lefigarov3.data;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.fenbelix.pleiads.utils.PleiadsActivityHelper;
import fr.fentefen.ads.R;
import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.helper.SimpleAdInfo;
import fr.fentefen.lefigarov3.data.stats.OnePlusXStats;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.BannerHostListener;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.PrebidMobile;

import tv.melsadex.adapter.admob.MelsadexAdapter;
import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.AdRatio;
import tv.melsadex.sdk.MelsadexMediationSettings;
import tv.melsadex.sdk.mediation.MelsadexAdapterListener;
import tv.melsadex.sdk.mediation.MelsadexHelper;
import tv.melsadex.sdk.utils.userConsent.TCFVersion;

/**
 * Builds Google Ad Manager requests with Prebid bids and Melsadex mediation, then shows the result as
 * a banner, a native ad or a custom native ad in the given view.
 */
public class GAMAdsManager {

    /**
     * Asset names read from the custom native format by fillNativeCustomAd; a missing asset comes
     * back as null text and its view is hidden.
     */
    private static final String CUSTOM_AD_ACTION = "Calltoaction";
    private static final String CUSTOM_AD_BODY = "Body";
    /**
     * Package-visible so other ad code can read the same keys; getPleiadsId reads this asset
     * together with CUSTOM_AD_TYPE.
     */
    static final String CUSTOM_AD_ID = "object";
    private static final String CUSTOM_AD_IMAGE = "Image";
    private static final String CUSTOM_AD_SPONSOR = "Attribution";
    private static final String CUSTOM_AD_TITLE = "Headline";
    static final String CUSTOM_AD_TYPE = "type";

    /**
     * Value of the type asset that marks a custom ad as a Pleiads ad; the comparison in
     * getPleiadsId is exact and case-sensitive.
     */
    private static final String CUSTOM_AD_TYPE_PLEIADS = "pleiads";

    /**
     * Inflates a custom-format layout into native_container and fills it. A null ad leaves the
     * view untouched, so the container keeps whatever visibility it had.
     */
    private static void addCustomNativeAd(View view, NativeCustomFormatAd nativeAd, int layout) {
        if (nativeAd != null) {
            // Layout code 1 picks the small layout, 0 the interstitial one, and any other value
            // keeps the big one; for example, layout 2 falls through to default and stays big.
            int layoutResId = R.layout.view_custom_native_ads_big;
            switch (layout) {
                case 1:
                    layoutResId = R.layout.view_custom_native_ads_small;
                    break;
                case 0:
                    layoutResId = R.layout.view_custom_native_ads_interstitial;
                    break;
                default:
                    break;
            }
            view.findViewById(R.id.native_container).setVisibility(View.VISIBLE);
            // Inflating with the container as parent gives the right layout params, while
            // attachToRoot false lets the view be filled before addView attaches it.
            ViewGroup adView = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(layoutResId, (ViewGroup) view.findViewById(R.id.native_container), false);
            // Only some of the layouts contain the ad choice icon, so it is shown only when
            // present.
            if (adView.findViewById(R.id.ad_choice_icon) != null) {
                adView.findViewById(R.id.ad_choice_icon).setVisibility(View.VISIBLE);
            }
            fillNativeCustomAd(nativeAd, adView, ImageView.ScaleType.CENTER_CROP);
            ((ViewGroup) view.findViewById(R.id.native_container)).addView(adView);
        }
    }

    /**
     * Same flow as addCustomNativeAd, but for a standard NativeAd whose layout root must be a
     * NativeAdView so that the SDK can track clicks and impressions.
     */
    private static void addNativeAd(View view, NativeAd nativeAd, int layout) {
        if (nativeAd != null) {
            // The layout codes map here the same way: 1 gives small, 0 gives interstitial, and
            // anything else gives big.
            int layoutResId = R.layout.view_native_ads_big;
            switch (layout) {
                case 1:
                    layoutResId = R.layout.view_native_ads_small;
                    break;
                case 0:
                    layoutResId = R.layout.view_native_ads_interstitial;
                    break;
                default:
                    break;
            }
            view.findViewById(R.id.native_container).setVisibility(View.VISIBLE);
            NativeAdView adView = (NativeAdView) LayoutInflater.from(view.getContext()).inflate(layoutResId, (ViewGroup) view.findViewById(R.id.native_container), false);
            fillNativeAd(nativeAd, adView, ImageView.ScaleType.CENTER_CROP, R.string.native_ad_sponsor);
            ((ViewGroup) view.findViewById(R.id.native_container)).addView(adView);
        }
    }

    /**
     * Destroys the tracked banners before their views are removed, so a replaced banner does not
     * keep running; the native containers are emptied without a destroy call here.
     */
    private static void clearViews(View view, LifecycleAdHandler adHandler) {
        adHandler.destroyAllBanners((ViewGroup) view.findViewById(R.id.banner_container));
        ((ViewGroup) view.findViewById(R.id.banner_container)).removeAllViews();
        ((ViewGroup) view.findViewById(R.id.native_container)).removeAllViews();
    }

    /**
     * Fills a NativeAdView from a standard native ad and registers it. Text fields with empty
     * assets are hidden, and the optional description and button are handled only if the layout
     * has them.
     */
    public static void fillNativeAd(NativeAd nativeAd, NativeAdView adView, ImageView.ScaleType scaleType, int sponsorLabelId) {
        if (!TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            ((TextView) adView.findViewById(R.id.native_ads_sponsor)).setText(adView.getContext().getString(sponsorLabelId, nativeAd.getAdvertiser()));
        } else {
            adView.findViewById(R.id.native_ads_sponsor).setVisibility(View.GONE);
        }
        if (nativeAd.getMediaContent() != null) {
            ((MediaView) adView.findViewById(R.id.native_ads_media_view)).setMediaContent(nativeAd.getMediaContent());
            ((MediaView) adView.findViewById(R.id.native_ads_media_view)).setImageScaleType(scaleType);
            // Registering the MediaView lets the SDK render video or image content and count it
            // toward the impression.
            adView.setMediaView(adView.findViewById(R.id.native_ads_media_view));
        } else {
            adView.findViewById(R.id.native_ads_media_view).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView) adView.findViewById(R.id.native_ads_title)).setText(nativeAd.getHeadline());
        } else {
            adView.findViewById(R.id.native_ads_title).setVisibility(View.GONE);
        }
        if (adView.findViewById(R.id.native_ads_description) != null) {
            if (!TextUtils.isEmpty(nativeAd.getBody())) {
                ((TextView) adView.findViewById(R.id.native_ads_description)).setText(nativeAd.getBody());
            } else {
                adView.findViewById(R.id.native_ads_description).setVisibility(View.GONE);
            }
        }
        // The button check goes on its id, but visibility changes go on native_ads_button_layout,
        // so a layout that has the button must also have that wrapper.
        if (adView.findViewById(R.id.native_ads_button) != null) {
            if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                adView.findViewById(R.id.native_ads_button_layout).setVisibility(View.VISIBLE);
                ((TextView) adView.findViewById(R.id.native_ads_button)).setText(nativeAd.getCallToAction());
            } else {
                // INVISIBLE rather than GONE keeps the button's space so the card height does not
                // change between ads.
                adView.findViewById(R.id.native_ads_button_layout).setVisibility(View.INVISIBLE);
            }
        }
        // The whole clickable area is registered as the call-to-action view, so taps anywhere in
        // it count as ad clicks.
        adView.setCallToActionView(adView.findViewById(R.id.native_ads_clickable));
        // setNativeAd is called last, after every asset view is registered, as the Google Mobile
        // Ads native API expects.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills any container from a custom-format ad, whose assets are read by name. Because custom
     * formats are not tracked by the SDK, this method also records the impression and handles
     * clicks itself. Null ad or container does nothing.
     */
    public static void fillNativeCustomAd(NativeCustomFormatAd nativeAd, ViewGroup adContainer, ImageView.ScaleType scaleType) {
        if (nativeAd != null && adContainer != null) {
            CharSequence headline = nativeAd.getText(CUSTOM_AD_TITLE);
            CharSequence body = nativeAd.getText(CUSTOM_AD_BODY);
            CharSequence sponsor = nativeAd.getText(CUSTOM_AD_SPONSOR);
            CharSequence action = nativeAd.getText("Calltoaction");
            NativeAd.Image image2 = nativeAd.getImage(CUSTOM_AD_IMAGE);
            if (!TextUtils.isEmpty(sponsor)) {
                ((TextView) adContainer.findViewById(R.id.native_ads_sponsor)).setText(sponsor);
            } else {
                adContainer.findViewById(R.id.native_ads_sponsor).setVisibility(View.GONE);
            }
            // Custom formats get no MediaView here: the image goes into a plain ImageView, and the
            // media view is hidden, or kept INVISIBLE when an image exists so that it still holds
            // space.
            if (image2 == null || image2.getDrawable() == null) {
                adContainer.findViewById(R.id.native_ads_media_view).setVisibility(View.GONE);
                adContainer.findViewById(R.id.native_ads_image_view).setVisibility(View.GONE);
            } else {
                adContainer.findViewById(R.id.native_ads_media_view).setVisibility(View.INVISIBLE);
                adContainer.findViewById(R.id.native_ads_image_view).setVisibility(View.VISIBLE);
                ((ImageView) adContainer.findViewById(R.id.native_ads_image_view)).setImageDrawable(image2.getDrawable());
                ((ImageView) adContainer.findViewById(R.id.native_ads_image_view)).setScaleType(scaleType);
            }
            if (!TextUtils.isEmpty(headline)) {
                ((TextView) adContainer.findViewById(R.id.native_ads_title)).setText(headline);
            } else {
                adContainer.findViewById(R.id.native_ads_title).setVisibility(View.GONE);
            }
            if (adContainer.findViewById(R.id.native_ads_description) != null) {
                if (!TextUtils.isEmpty(body)) {
                    ((TextView) adContainer.findViewById(R.id.native_ads_description)).setText(body);
                } else {
                    adContainer.findViewById(R.id.native_ads_description).setVisibility(View.GONE);
                }
            }
            if (adContainer.findViewById(R.id.native_ads_button) != null) {
                if (!TextUtils.isEmpty(action)) {
                    adContainer.findViewById(R.id.native_ads_button_layout).setVisibility(View.VISIBLE);
                    ((TextView) adContainer.findViewById(R.id.native_ads_button)).setText(action);
                } else {
                    adContainer.findViewById(R.id.native_ads_button_layout).setVisibility(View.INVISIBLE);
                }
            }
            // Screen size is read once, when the ad is filled, and the listener below uses it; a
            // later rotation does not update these values.
            int width = UtilsBase.getScreenWidth(adContainer.getContext());
            int height = UtilsBase.getScreenHeight(adContainer.getContext());
            final ViewGroup finalAdContainer = adContainer;
            // A one-element array so the anonymous listeners can share and change the flag that
            // stops re-registration after the impression.
            final boolean[] impressionRecorded = {false};
            // Records the impression once the ad is scrolled into the visible screen area
            final ViewTreeObserver.OnScrollChangedListener impressionListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int[] loc = new int[2];
                    finalAdContainer.getLocationOnScreen(loc);
                    // The impression counts when the container's left edge lies in the left half
                    // of the screen and its top is on screen; with a width of 1080 that means x
                    // from 0 to 540 and y from 0 up to the screen height.
                    if (loc[0] >= 0 && loc[0] <= width / 2 && loc[1] >= 0 && loc[1] < height) {
                        nativeAd.recordImpression();
                        impressionRecorded[0] = true;
                        // Removing itself makes the impression fire at most once per listener
                        // registration.
                        finalAdContainer.getViewTreeObserver().removeOnScrollChangedListener(this);
                    }
                }
            };
            // A container that is already attached gets the listener now, because
            // onViewAttachedToWindow will not fire for it until it is detached and attached again.
            if (adContainer.isAttachedToWindow()) {
                adContainer.getViewTreeObserver().addOnScrollChangedListener(impressionListener);
            }
            // Reattaching, for example in a recycled list row, registers the listener again until
            // the impression is recorded; detaching always removes it so the old tree observer
            // holds no reference.
            adContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!impressionRecorded[0]) {
                        v.getViewTreeObserver().addOnScrollChangedListener(impressionListener);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnScrollChangedListener(impressionListener);
                }
            });
            final String pleiadsId = getPleiadsId(nativeAd);
            final ViewGroup finalAdContainer2 = adContainer;
            // A custom click handler is set only for Pleiads ads: it reports the click to the ad
            // with the asset name Button, then opens the Pleiads screen with the id. Other custom
            // ads get no click handler here.
            if (pleiadsId != null && adContainer.findViewById(R.id.native_ads_clickable) != null) {
                adContainer.findViewById(R.id.native_ads_clickable).setOnClickListener(clickedView -> {
                    nativeAd.performClick("Button");
                    PleiadsActivityHelper.openPleiadsActivity(finalAdContainer2.getContext(), pleiadsId);
                });
            }
        }
    }

    /**
     * Returns the object asset as a string only when the ad's type asset equals pleiads. It
     * returns null for a null ad, for a missing type or object asset, or for any other type.
     */
    private static String getPleiadsId(NativeCustomFormatAd nativeAd) {
        CharSequence customTypeId;
        CharSequence id;
        if (nativeAd == null || (customTypeId = nativeAd.getText(CUSTOM_AD_TYPE)) == null || (id = nativeAd.getText(CUSTOM_AD_ID)) == null || !CUSTOM_AD_TYPE_PLEIADS.equals(customTypeId.toString())) {
            return null;
        }
        return id.toString();
    }

    /**
     * Sets up targeting and the Melsadex settings. It then loads either right away or, for article
     * views with a holder, once scrolling brings the holder near the screen.
     */
    public static void initializeAndLoadAd(Activity activity, View view, String adUnitId, int layout, Article article, String webUrl, BannerHostListener hostListener, LifecycleAdHandler adHandler, PleiadsAdListener pleiadsAdListener, int slotWidth, int loadType) {
        ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
        List<String> prebidrun = new ArrayList<>();
        // Prebid placement and sizes are chosen by slot width; the second size is optional and
        // added only when AdsUtils returns one.
        AdSize desiredSize = AdsUtils.getPrebidAdSize(slotWidth);
        AdSize altDesiredSize = AdsUtils.getPrebidSecondAdSize(slotWidth);
        BannerAdUnit bannerAdUnit = new BannerAdUnit(AdsUtils.getPrebidPlacementId(slotWidth), desiredSize.getWidth(), desiredSize.getHeight());
        if (altDesiredSize != null) {
            bannerAdUnit.addAdditionalSize(altDesiredSize.getWidth(), altDesiredSize.getHeight());
        }
        bannerAdUnit.setPbAdSlot(AdsUtils.getPrebidPlacement(slotWidth));
        // The GAM ad unit id doubles as the Prebid GPID so both sides of the auction refer to the
        // same slot.
        bannerAdUnit.setGpid(adUnitId);
        // Prebid refreshes its demand every 120000 ms, that is every two minutes.
        bannerAdUnit.setAutoRefreshPeriodMillis(120000);
        // Old banners are destroyed and the containers emptied before the new request, so a reused
        // view never shows the previous ad while loading.
        clearViews(view, adHandler);
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        boolean shouldFetchPrebid = true;
        // These sizes go to forAdManagerAdView in loadAd: layout 0 uses the interstitial sizes, 1
        // the small banner sizes, and anything else the big banner sizes.
        AdSize[] adSizes = AdsCommons.GAM_BIG_BANNER_SIZES;
        if (layout == 0) {
            adSizes = AdsCommons.GAM_MAIN_INTERSTITIAL_SIZES;
        } else if (layout == 1) {
            adSizes = AdsCommons.GAM_SMALL_BANNER_SIZES;
        }
        // Targeting is added to both the GAM builder and the Prebid unit, so that both auctions
        // see the same key-values.
        AdsUtils.addCustomKeywords(builder, bannerAdUnit);
        AdsUtils.handleExternalAd(view.getContext(), builder, bannerAdUnit, layout);
        if (article != null) {
            if (article.getAdsKeywords() != null) {
                for (String key : article.getAdsKeywords().keySet()) {
                    AdsUtils.addCustomKeyword(builder, bannerAdUnit, key, article.getAdsKeywords().get(key));
                }
            }
            // brandkeywords goes only to the GAM request; this call takes no Prebid unit.
            AdsUtils.addCustomKeyword(builder, "brandkeywords", article.getTitleWords());
            if (!TextUtils.isEmpty(article.getTopicUrl())) {
                AdsUtils.addCustomKeyword(builder, bannerAdUnit, "dossier_url", article.getTopicUrl());
            }
            // Live posts get extra targeting for both the GAM request and the Prebid unit.
            if (article.isLivePostEligible()) {
                AdsUtils.addCustomKeyword(builder, bannerAdUnit, "ias-kw", "IAS_UNSCORED_PG");
                AdsUtils.addCustomKeyword(builder, bannerAdUnit, "pageType", "live");
            }
        }
        // Final copies let the scroll listener capture the sizes and the builder. builder2 is the
        // same object as builder, so the content URL and Melsadex extras added further down in
        // this method are also in the request built on a later scroll.
        final AdSize[] fAdSizes = adSizes;
        AdManagerAdRequest.Builder builder2 = builder;
        // -1 means no Melsadex listener is attached, so no listener key is passed in the mediation
        // settings.
        int attachListener = -1;
        // Views with a banner holder get a scroll listener that can start the lazy load and also
        // sizes or slides the banner inside the holder; views without one load right away at the
        // end of this method.
        if (view.findViewById(R.id.banner_holder_layout) != null) {
            // Article ads are loaded lazily from the scroll listener
            if (article != null) {
                // With shouldFetchPrebid false, the check at the end of this method does not load,
                // and loading waits for the scroll listener's distance check.
                shouldFetchPrebid = false;
            }
            onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View bannerHolder = view.findViewById(R.id.banner_holder_layout);
                    if (bannerHolder.getTag(R.id.banner_holder_layout) != this) {
                        // A later call for this view has replaced this listener.
                        bannerHolder.getViewTreeObserver().removeOnScrollChangedListener(this);
                        return;
                    }
                    int yOffset;
                    int[] loc = new int[2];
                    view.findViewById(R.id.banner_holder_layout).getLocationOnScreen(loc);
                    // Start loading once the holder is within one and a half screens
                    if (article != null && prebidrun.isEmpty() && loc[0] == 0 && loc[1] < UtilsBase.getScreenHeight(view.getContext()) * 3 / 2) {
                        // prebidrun is shared with the final check of the method; once it is
                        // non-empty, neither a later scroll nor that check starts a second load.
                        prebidrun.add("");
                        loadPrebid(bannerAdUnit, activity, view, layout, hostListener, adHandler, pleiadsAdListener, adUnitId, builder2, fAdSizes, article, webUrl, loadType);
                    }
                    // Resizing runs only while the holder is not exactly at the top of the screen
                    // and a loaded banner, which loadAd gives the id banner, is visible.
                    if (loc[1] != 0 && view.findViewById(R.id.banner) != null && view.findViewById(R.id.banner).getVisibility() == View.VISIBLE) {
                        int bannerWrapperHeight = view.findViewById(R.id.banner_holder_layout).getHeight();
                        int bannerHeight = view.findViewById(R.id.banner).getHeight();
                        if (bannerHeight != bannerWrapperHeight) {
                            // Taller banners slide inside the holder as the page scrolls: fully
                            // offset near the top quarter, not offset near the bottom quarter, and
                            // linear in between. For example, with holder 250, screen 1750, banner
                            // 600 and loc[1] 750, screenHeight2 is 2000, topModificator is 1000,
                            // maxOffset is 350, and yOffset is 350 - (500 * 350) / 1000 = 175.
                            if (bannerHeight > bannerWrapperHeight) {
                                // Banner taller than its holder: scroll it inside the holder with the page
                                view.findViewById(R.id.banner).setPadding(0, 0, 0, 0);
                                int screenHeight2 = bannerWrapperHeight + UtilsBase.getScreenHeight(view.getContext());
                                int topModificator = loc[1] + bannerWrapperHeight;
                                int maxOffset = bannerHeight - bannerWrapperHeight;
                                if (topModificator < screenHeight2 / 4) {
                                    yOffset = maxOffset;
                                } else if (topModificator > (screenHeight2 * 3) / 4) {
                                    yOffset = 0;
                                } else {
                                    yOffset = maxOffset - (((topModificator - (screenHeight2 / 4)) * maxOffset) / (screenHeight2 / 2));
                                }
                                view.findViewById(R.id.banner_holder_layout).scrollTo(0, yOffset);
                                // The return skips the centring below, which applies only to
                                // banners shorter than the holder.
                                return;
                            }
                            // A shorter banner is stretched to the holder height and padded to
                            // centre its content; for example, holder 300 and banner 250 give
                            // padding 25 above and below.
                            view.findViewById(R.id.banner).getLayoutParams().height = bannerWrapperHeight;
                            int offset = (bannerWrapperHeight - bannerHeight) / 2;
                            view.findViewById(R.id.banner).setPadding(0, offset, 0, offset);
                        }
                    }
                }
            };
            // The holder's tag keeps the listener registered by the latest call. The previous one
            // is removed here, and the listener checks the tag so a stale copy on another observer
            // removes itself.
            Object previousScrollListener = view.findViewById(R.id.banner_holder_layout).getTag(R.id.banner_holder_layout);
            if (previousScrollListener instanceof ViewTreeObserver.OnScrollChangedListener) {
                view.findViewById(R.id.banner_holder_layout).getViewTreeObserver().removeOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) previousScrollListener);
            }
            view.findViewById(R.id.banner_holder_layout).setTag(R.id.banner_holder_layout, onScrollChangedListener);
            view.findViewById(R.id.banner_holder_layout).getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
            // The Melsadex listener is attached only when the view has a banner holder to resize.
            attachListener = MelsadexHelper.attachListener(new MelsadexAdapterListener() {

                @Override
                public void adOpportunityTrackerView(@NonNull AdOpportunityTrackerView adOpportunityTrackerView) {
                    // Melsadex's tracker view goes into the banner container, so clearViews
                    // removes it on the next load.
                    if (view.findViewById(R.id.banner_container) != null) {
                        ((ViewGroup) view.findViewById(R.id.banner_container)).addView(adOpportunityTrackerView);
                    }
                }

                @Override
                public void onRatioUpdated(@NonNull AdRatio adRatio) {
                    // The resize waits for the next layout pass so measured widths are valid, and
                    // the listener removes itself so it runs once per ratio update.
                    view.findViewById(R.id.banner_holder_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            view.findViewById(R.id.banner_holder_layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (view.findViewById(R.id.banner) != null) {
                                ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.banner).getLayoutParams();
                                layoutParams.height = adRatio.calculateHeight(view.findViewById(R.id.banner).getMeasuredWidth());
                                view.findViewById(R.id.banner).setLayoutParams(layoutParams);
                            }
                            if (view.findViewById(R.id.banner_container) != null) {
                                int width = view.findViewById(R.id.banner_container).getMeasuredWidth();
                                int ratio = adRatio.calculateHeight(width);
                                // The holder height is the ratio height capped at the width,
                                // unless that is below half the ratio height. For example, with
                                // width 1000, a ratio height of 400 gives 400, 1500 gives 1000,
                                // and 3000 gives 1500.
                                int height = Math.max(Math.min(ratio, width), ratio / 2);
                                ViewGroup.LayoutParams layoutParams2 = view.findViewById(R.id.banner_holder_layout).getLayoutParams();
                                layoutParams2.height = height;
                                view.findViewById(R.id.banner_holder_layout).setLayoutParams(layoutParams2);
                            }
                        }
                    });
                }
            });
        }
        // The combined banner wrapper stays hidden until a banner arrives, and the banner callback
        // in loadAd shows it again.
        if (view.findViewById(R.id.combined_ads_banner) != null) {
            view.findViewById(R.id.combined_ads_banner).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(webUrl)) {
            AdsUtils.addCustomKeyword(builder2, bannerAdUnit, "content_url", webUrl);
            // The page URL is sent both as a targeting key-value and as the request's content URL.
            builder2.setContentUrl(webUrl);
        }
        MelsadexMediationSettings.Builder melsadexParams = new MelsadexMediationSettings.Builder();
        // Melsadex receives the stored consent string as TCF v2.
        melsadexParams.userConsent("1", CommonsBase.sConsentString, TCFVersion.V2, CommonsBase.sPurposeCmpSdkId);
        // The listener key is passed only when a Melsadex listener was attached above, so the
        // adapter can find the callbacks for this view.
        if (attachListener != -1) {
            melsadexParams.setMediationListenerKey(attachListener);
        }
        if (!TextUtils.isEmpty(webUrl)) {
            melsadexParams.pageSlotUrl(webUrl);
        }
        // The Melsadex settings go into the request as network extras keyed by the adapter class,
        // which the mediation adapter reads when it serves.
        builder2.addNetworkExtrasBundle(MelsadexAdapter.class, melsadexParams.build().toBundle());
        // Views without a holder, and holder views without an article, load right away; prebidrun
        // keeps this from running if a load already started.
        if (shouldFetchPrebid && prebidrun.isEmpty()) {
            prebidrun.add("");
            loadPrebid(bannerAdUnit, activity, view, layout, hostListener, adHandler, pleiadsAdListener, adUnitId, builder2, fAdSizes, article, webUrl, loadType);
        }
    }

    /**
     * Adds Prebid and audience keywords to the shared builder, builds the request and loads one ad
     * that can be any of three formats. Nothing happens when the view is null or
     * AdsUtils.canLoadAd refuses the load type.
     */
    private static void loadAd(Activity activity, View view, String adUnitId, int layout, BannerHostListener hostListener, LifecycleAdHandler adHandler, PleiadsAdListener pleiadsAdListener, long timestamp, AdSize[] adSize, AdManagerAdRequest.Builder builder, Map<String, String> keywords, Article article, String webUrl, int loadType) {
        if (view != null && AdsUtils.canLoadAd(view.getContext(), loadType)) {
            // Prebid bid keywords come from the auction result map and go only into the GAM
            // request, so no Prebid unit is passed.
            if (keywords != null) {
                for (String key : keywords.keySet()) {
                    AdsUtils.addCustomKeyword(builder, null, key, keywords.get(key));
                }
            }
            Map<String, String> onePlusXStats = OnePlusXStats.INSTANCE.getLastPayload();
            // An audience from the host listener replaces the last stored OnePlusX payload rather
            // than being merged with it.
            if (hostListener != null && hostListener.getOnePlusXAudience() != null) {
                onePlusXStats = hostListener.getOnePlusXAudience();
            }
            if (onePlusXStats != null) {
                for (String key2 : onePlusXStats.keySet()) {
                    AdsUtils.addCustomKeyword(builder, null, key2, onePlusXStats.get(key2));
                }
            }
            AdManagerAdRequest adRequest = builder.build();
            new AdLoader.Builder(view.getContext(), adUnitId).forNativeAd(nativeAd -> {
                AdsUtils.addAdsDebugInfo("native onAdLoaded", null, null, nativeAd, adRequest, null, adUnitId, timestamp, adSize);
                // Each success path clears the views first, so a banner and a native ad never
                // share the view.
                clearViews(view, adHandler);
                // An ad that arrives after the activity is destroyed is destroyed at once instead
                // of being attached to a dead view.
                if (activity != null && activity.isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }
                if (adHandler != null) {
                    adHandler.addNativeAd(nativeAd);
                }
                addNativeAd(view, nativeAd, layout);
            }).forCustomFormatAd("12031892", customAd -> {
                AdsUtils.addAdsDebugInfo("custom native onAdLoaded - " + customAd.getCustomFormatId(), null, null, null, adRequest, null, adUnitId, timestamp, adSize);
                clearViews(view, adHandler);
                if (activity != null && activity.isDestroyed()) {
                    customAd.destroy();
                    return;
                }
                if (adHandler != null) {
                    adHandler.addNativeCustomAd(customAd);
                }
                String pleiadsId = getPleiadsId(customAd);
                // Pleiads custom ads are given to the listener to show, and then nothing is added
                // to this view. Without a listener they are shown here like any other custom ad.
                if (pleiadsId != null && pleiadsAdListener != null) {
                    pleiadsAdListener.gotPleiads(pleiadsId, customAd);
                    return;
                }
                addCustomNativeAd(view, customAd, layout);
            }, (customAd, assetName) -> Log.d("", "")).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdsUtils.addAdsDebugInfo("onAdRequestFailed", null, null, null, adRequest, loadAdError.toString(), adUnitId, timestamp, adSize);
                    Map<String, Object> params = new HashMap<>();
                    params.put("ad_provider", "Google");
                    params.put("placement_id", adUnitId);
                    params.put("ad_error_code", loadAdError.toString());
                    // Every failure is reported to StatsManager with Google as the provider and
                    // the unit and error text, and then the host is told so it can react, for
                    // example by hiding its slot.
                    StatsManager.handleStat(view.getContext(), 6, params);
                    if (hostListener != null) {
                        hostListener.adFailed();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Map<String, Object> params = new HashMap<>();
                    params.put("ad_provider", "Google");
                    params.put("ad_type", adUnitId);
                    StatsManager.handleStat(view.getContext(), 4, params);
                }
            }).forAdManagerAdView(bannerView -> {
                // The debug entry records the banner, the request and the time since the timestamp
                // set in loadPrebid.
                AdsUtils.addAdsDebugInfo("onAdLoaded", bannerView, null, null, adRequest, null, null, timestamp, adSize);
                clearViews(view, adHandler);
                if (adHandler != null) {
                    adHandler.addBanner(bannerView);
                }
                if (view.findViewById(R.id.combined_ads_banner) != null) {
                    view.findViewById(R.id.combined_ads_banner).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                // Crashlytics keeps the last banner unit and its load time as custom keys, which
                // are attached to later crash reports.
                FirebaseCrashlytics.getInstance().setCustomKey("banner", adUnitId);
                FirebaseCrashlytics.getInstance().setCustomKey("banner_timestamp", System.currentTimeMillis());
                if (view.findViewById(R.id.hide_long_press) != null) {
                    // The debug long-press handlers return false, so the long press is not
                    // consumed and other handlers still run.
                    view.findViewById(R.id.hide_long_press).setOnLongClickListener(v -> {
                        AdsUtils.showDebugInfo(bannerView, adRequest, adSize);
                        return false;
                    });
                }
                if (view.findViewById(R.id.ads_ads) != null) {
                    view.findViewById(R.id.ads_ads).setOnLongClickListener(v -> {
                        AdsUtils.showDebugInfo(bannerView, adRequest, adSize);
                        return false;
                    });
                }
                if (view.findViewById(R.id.native_ads_sponsor) != null) {
                    view.findViewById(R.id.native_ads_sponsor).setOnLongClickListener(v -> {
                        AdsUtils.showDebugInfo(bannerView, adRequest, adSize);
                        return false;
                    });
                }
                // The id banner is what the scroll listener and the Melsadex ratio callback look
                // up to resize the loaded banner.
                bannerView.setId(R.id.banner);
                bannerView.setTag("ads");
                ((ViewGroup) view.findViewById(R.id.banner_container)).addView(bannerView);
                // The banner fills its container and is centred, so the holder-based padding and
                // scrolling apply to the whole ad view.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                bannerView.setLayoutParams(layoutParams);
            }, adSize).build().loadAd(adRequest);
        }
    }

    /**
     * Chooses whether to run a Prebid auction before loadAd. Premium ads skip Prebid, and without
     * an initialised Prebid SDK the GAM request goes out with no bid keywords.
     */
    private static void loadPrebid(AdUnit bannerAdUnit, Activity activity, View view, int layout, BannerHostListener hostListener, LifecycleAdHandler adHandler, PleiadsAdListener pleiadsAdListener, String adUnitId, AdManagerAdRequest.Builder builder, AdSize[] adSize, Article article, String webUrl, int loadType) {
        // The timestamp is taken before any auction, so debug timings include the Prebid wait.
        final long timestamp = System.currentTimeMillis();
        if (AdsUtils.isPremiumAds()) {
            // In the premium branch the load happens only if the host is resumed at this moment;
            // otherwise it is skipped and not retried.
            if (adHandler.isResumed()) {
                loadAd(activity, view, adUnitId, layout, hostListener, adHandler, pleiadsAdListener, timestamp, adSize, builder, null, article, webUrl, loadType);
            }
        } else if (PrebidMobile.isSdkInitialized()) {
            bannerAdUnit.fetchDemand((resultCode, resultCodeMap) -> {
                // The auction callback can arrive after the host has paused, so resumed state is
                // checked again and a late result is dropped.
                if (adHandler.isResumed()) {
                    if (resultCodeMap != null) {
                        // Auction results go to the debug log with the slot and result code, and
                        // the map when it exists.
                        AdsUtils.finalAddAdDebugInfo(new SimpleAdInfo("Prebid Slot: " + bannerAdUnit.getPbAdSlot() + " resultCode: " + resultCode + " map: " + StringUtils.join(new Map[]{resultCodeMap})));
                    } else {
                        AdsUtils.finalAddAdDebugInfo(new SimpleAdInfo("Prebid Slot: " + bannerAdUnit.getPbAdSlot() + " resultCode: " + resultCode));
                    }
                    loadAd(activity, view, adUnitId, layout, hostListener, adHandler, pleiadsAdListener, timestamp, adSize, builder, resultCodeMap, article, webUrl, loadType);
                }
            });
        } else {
            loadAd(activity, view, adUnitId, layout, hostListener, adHandler, pleiadsAdListener, timestamp, adSize, builder, null, article, webUrl, loadType);
        }
    }
}
