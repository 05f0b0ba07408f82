/*
 * Shows a subscription sales screen and starts in-app purchases for the plan the user picks. The
 * launch context (location, article title, source, url) comes from the intent or saved state and
 * goes, with a campaign id, into a SubscriptionBilling, which later receives the product id on a
 * buy click. onCreate builds one of two layouts: a half-price mode when
 * AppHelper.isHalfSubscriptionActive() is true, otherwise a paged plan picker whose button prices
 * may be replaced by the global flash offer in AppConstants.flashOfferItem. selectedSubscription
 * is the shared state read by the price getters, button texts, analytics and purchase clicks.
 * onStart and onStop pair up the broadcast receiver, rotation observer and countdown scheduling.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionPeriod;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConfigType;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.SwitchBroadcastReceiver;
import evdarix.milibrisreader.PriceFormatter;
import evdarix.milibrisreader.TabletUtils;
import evdarix.milibrisreader.NavigationUtils;
import evdarix.milibrisreader.TaskRunnable2;
import evdarix.milibrisreader.SubscriptionPagerAdapter;
import evdarix.milibrisreader.SubscriptionPageListener;
import evdarix.milibrisreader.SubscriptionTracker;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.SubscriptionBilling;

public final class SubscriptionLandingV1Activity extends ComponentHost implements View.OnClickListener, DialogInterface.OnDismissListener, AppBillingClientHost {

    /**
     * Indexed by PremiumSubscription.getId() in trackViewSubscription, so each plan id must fall
     * in 0..2 or the lookup throws IndexOutOfBoundsException.
     */
    public static final ArrayList landingTypes = ImmutableLists.arrayListOf(new String[]{
            "landingPremium_Access",
            "landingPremium_Premium",
            "landingPremium_PremiumPlus"});

    /**
     * Initial plan, kept when no plan id matches the configured default in onCreate; that fallback
     * still reselects it so texts and tracking run.
     */
    public PremiumSubscription selectedSubscription = PremiumSubscription.PREMIUM;

    /**
     * These launch fields are read from the intent on a fresh start and from the saved bundle on
     * recreation, under the same four keys.
     */
    public String articleTitle;
    public String url;
    public String subscribeArticleUrl;
    public String source;
    /**
     * Defaults to 0 when the extra is missing; 13 and 14 load a stored article url in onCreate,
     * and 16 keeps the connect button visible for logged-in users in onStart.
     */
    public int location;
    public TabLayout tabLayout;
    public ViewPager pager;
    /**
     * Returned by registerRotationObserver in onStart and handed back for unregistering in onStop.
     */
    public SwitchingContentObserver billingHelper;
    public SubscriptionBilling subscriptionPurchaser;
    /**
     * Created when the activity is constructed and used only to schedule the countdown runnable.
     */
    public final Handler handler = new Handler();
    /**
     * Posted one second after onStart in half-price mode; removed in onStart before any repost and
     * again in onStop.
     */
    public final TaskRunnable2 halfPriceCountdown = new TaskRunnable2(this, 28);;

    /**
     * Registered in onStart for the login and subscription-info actions, unregistered in onStop.
     */
    public final SwitchBroadcastReceiver loginReceiver = new SwitchBroadcastReceiver(this, 5);

    /**
     * Picks the monthly or yearly product id for the current selection and formats it. Callers
     * compare the result with addFreeTrialText true and false: when both strings are equal, the
     * code picks the resources named with _used_trial.
     */
    public static String getPriceText(SubscriptionLandingV1Activity activity, boolean isMonthly, boolean addFreeTrialText) {
        return PriceFormatter.formatPrice(isMonthly ? activity.getMonthlyPurchaseId() : activity.getYearlyPurchaseId(), addFreeTrialText, 1);
    }

    /**
     * Priority order: the half-price flag returns a fixed product id, then a flash offer's monthly
     * item for the selected plan id, then the plan's own id. Example: half-price active with a
     * flash offer present still returns the fixed id. getItem's result is dereferenced directly,
     * so a monthly flash offer must hold an item for every plan id.
     */
    public final String getMonthlyPurchaseId() {
        String monthlyPurchaseId = selectedSubscription.getSubscriptionId();
        if (AppHelper.isHalfSubscriptionActive()) {
            return "fr.fentefen.lefigarov3.abo_acc_wb_599m12";
        }

        if (AppConstants.flashOfferItem != null && AppConstants.flashOfferItem.getMonthlyOffers()!= null) {
            return AppConstants.flashOfferItem.getMonthlyOffers().getItem(selectedSubscription.getId()).getProductId();
        }

        return monthlyPurchaseId;
    }

    /**
     * Unlike the monthly getter there is no half-price override: a flash offer's yearly item wins,
     * otherwise the plan's yearly id is used.
     */
    public final String getYearlyPurchaseId() {
        String yearlySubscriptionId = selectedSubscription.getYearlySubscription();
        if (AppConstants.flashOfferItem != null && AppConstants.flashOfferItem.getYearlyOffers() != null) {
            return AppConstants.flashOfferItem.getYearlyOffers().getItem(selectedSubscription.getId()).getProductId();
        }

        return yearlySubscriptionId;
    }

    @Override
    public final void attachBaseContext(Context view) {
        // Runs before onCreate, so the flash offer must already be loaded into AppConstants for
        // this check to see it.
        FlashOfferSubscriptionItem flashOffer = AppConstants.flashOfferItem;
        // Flash offers with layout 4 force the delegate's night mode to 2
        if (flashOffer != null && flashOffer.getLayoutId() == 4) {
            androidx.appcompat.app.AppCompatDelegate delegate = getDelegate();
            // The mode is set only when it differs, and before super.attachBaseContext so the
            // delegate has it while the base context is attached.
            if (delegate.getLocalNightMode() != 2) {
                delegate.setLocalNightMode(2);
            }
        }

        super.attachBaseContext(view);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Also called from onCreate on a fresh start; each call overwrites all four launch fields,
        // and absent string extras become null.
        int i = intent.getIntExtra("location", 0);
        location = i;
        articleTitle = intent.getStringExtra("article_title");
        source = intent.getStringExtra("source");
        url = intent.getStringExtra("url");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onCreate reads back when the bundle is non-null.
        outState.putInt("location", location);
        outState.putString("article_title", articleTitle);
        outState.putString("source", source);
        outState.putString("url", url);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription_landing_v1);

        // A null bundle means a fresh start, so the intent is the source; otherwise the saved
        // values are restored.
        if (bundle == null) {
            Intent intent = getIntent();
            onNewIntent(intent);
        } else {
            location = bundle.getInt("location", 0);
            articleTitle = bundle.getString("article_title");
            source = bundle.getString("source");
            url = bundle.getString("url");
        }

        // Created before setData and before any click listener is attached, so purchase clicks
        // find it set; released in onDestroy.
        subscriptionPurchaser = new SubscriptionBilling(this);
        // Local copy shadows the field for the checks below.
        int location = this.location;
        // Only these two locations read the stored article url; for others subscribeArticleUrl
        // stays at its current value, null on a new instance.
        if (location == 13 || location == 14) {
            subscribeArticleUrl = getSharedPreferences("fr.fentefen.lefigarov3.data", 0)
                    .getString("fr.fentefen.lefigarov3.data.subscribe_article_url", null);
        }

        // A winback campaign takes precedence over the flash offer's promo id, and the result is
        // null when neither exists; onStart applies the same precedence for churn_offer.
        String campaignId = AppHelper.getWinbackCampaign() != null ? AppHelper.getWinbackCampaign() :
                AppConstants.flashOfferItem != null ? AppConstants.flashOfferItem.getPromoId() : null ;
        SubscriptionBilling billing = subscriptionPurchaser;
        if (billing != null) {
            billing.setData(url, location, source,
                    articleTitle, subscribeArticleUrl, campaignId);
        }

        // All five views share this listener; onClick dispatches on the view id.
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.subscribe).setOnClickListener(this);
        findViewById(R.id.subscribe_half).setOnClickListener(this);
        findViewById(R.id.subscribe_yearly).setOnClickListener(this);
        findViewById(R.id.subscription_connect_top).setOnClickListener(this);

        // The half-price flag is a global read again in many methods rather than cached, so every
        // decision here and later follows its current value.
        if (!AppHelper.isHalfSubscriptionActive()) {
            AppHelper.setCancelInfoLink(this, (TextView) findViewById(R.id.cancel_info), false);

            // The flash offer header is shown, and each period block is hidden when the offer has
            // no offers for that period.
            if (AppConstants.flashOfferItem != null ) {
                findViewById(R.id.subscription_promo_header).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.subscription_promo_header_top)).setText(AppConstants.flashOfferItem.getLandingPageTitle());
                ((TextView) findViewById(R.id.subscription_promo_header_bottom)).setText(AppConstants.flashOfferItem.getLandingPageSubTitle());

                if (AppConstants.flashOfferItem.getMonthlyOffers() == null) {
                    findViewById(R.id.subscribe_layout).setVisibility(View.GONE);
                }

                if(AppConstants.flashOfferItem.getYearlyOffers() == null) {
                    findViewById(R.id.subscription_yearly_bottom_layout).setVisibility(View.GONE);
                } else {
                    FlashOfferSubscriptionPeriod offers = AppConstants.flashOfferItem.getYearlyOffers();
                    String freeMonths = offers != null ? offers.getFreeMonthsText() : "" ;

                    // The free-months line needs non-empty text and monthly offers as well.
                    // Example: a yearly offer with free-months text but no monthly offer hides the
                    // line.
                    if (freeMonths != null && freeMonths.length() > 0 && AppConstants.flashOfferItem.getMonthlyOffers() != null) {
                        View layout = findViewById(R.id.subscription_yearly_bottom_2_months_layout);
                        if (layout != null) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        ((TextView)findViewById(R.id.subscription_yearly_bottom_2_months)).setText(AppConstants.flashOfferItem.getYearlyOffers() != null ?
                                AppConstants.flashOfferItem.getYearlyOffers().getFreeMonthsText() : null );
                    } else {
                        View layout = findViewById(R.id.subscription_yearly_bottom_2_months_layout);
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // The adapter is set before selectSubscription so setCurrentItem has pages to move to.
            pager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab);
            if (pager != null) {
                pager.setAdapter(new SubscriptionPagerAdapter(Objects.requireNonNull(getSupportFragmentManager()), this));
            }

            if (pager != null) {
                pager.setPageTransformer(true, new ConfigType(15));
            }

            // Selects the first plan whose id equals the configured default plan id and stops
            // searching.
            boolean defaultPlanFound = false;
            for (PremiumSubscription premiumSubscription : PremiumSubscription.values()) {
                // AppConstants.appConfiguration must be non-null by the time the normal layout is built.
                if (premiumSubscription.getId() == AppConstants.appConfiguration.getDefaultSubscriptionPlan()) {
                    selectSubscription(premiumSubscription);
                    defaultPlanFound = true;
                    break;
                }
            }

            if (!defaultPlanFound) {
                selectSubscription(selectedSubscription);
            }

            // Tabs are linked after the adapter and the initial selection are in place.
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(pager);
            }

            if (pager != null) {
                // Added after the initial selectSubscription, so that call's setCurrentItem does
                // not reach this listener.
                pager.addOnPageChangeListener(new SubscriptionPageListener(this, 0));
            }
        } else {
            // Half-price layout: the normal backgrounds, plan picker and bottom part are swapped
            // for their half-price versions, and selectSubscription is never called here, so the
            // view is tracked directly.
            AppHelper.setCancelInfoLink(this, (TextView) findViewById(R.id.cancel_info_winback), false);
            findViewById(R.id.main_background).setVisibility(View.GONE);
            findViewById(R.id.main_background_half_price).setVisibility(View.VISIBLE);
            findViewById(R.id.subscription_normal_layout).setVisibility(View.GONE);
            findViewById(R.id.bottom_part_half).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_part).setVisibility(View.GONE);
            updateHalfPriceInfo();
            ((TextView) findViewById(R.id.half_price_count_down)).setText(AppHelper.getCountdownText());
            // The yearly block is not hidden in this branch, so the event includes a
            // yearly_purchase_id unless the layout hides that block itself.
            trackViewSubscription();
        }

        // Runs after every price text above has already been computed.
        PriceFormatter.initialize(this);
    }

    /**
     * Event data: type comes from landingTypes by plan id, purchase_id from getMonthlyPurchaseId,
     * and yearly_purchase_id only when the yearly block is VISIBLE (0). Example: a flash offer
     * without yearly offers hides the block, so only type and purchase_id are sent. Every
     * selectSubscription call emits this event.
     */
    public final void trackViewSubscription() {
        Map<String, String> hashMap = new HashMap<>();
        int position = selectedSubscription.getId();
        hashMap.put("type", (String)landingTypes.get(position));
        hashMap.put("purchase_id", getMonthlyPurchaseId());
        int visibility = findViewById(R.id.subscription_yearly_bottom_layout).getVisibility();
        if (visibility == 0) {
            hashMap.put("yearly_purchase_id", getYearlyPurchaseId());
        }
        Analytics2.trackEvent(this, 14005, hashMap);
    }

    /**
     * In half-price mode getMonthlyPurchaseId returns the fixed id, so both prices compared here
     * ignore the selected plan.
     */
    public final void updateHalfPriceInfo() {

        String premiumMonthlyFreeTrialPrice = getPriceText(this, true, true);
        String premiumMonthlyPriceFormat = getPriceText(this, true, false);

        // Different strings mean a trial text was added: the top line shows the trial price and
        // the bottom line the plain price as HTML.
        if (!premiumMonthlyFreeTrialPrice.equals(premiumMonthlyPriceFormat)) {

            ((TextView) findViewById(R.id.half_price_top_text)).setText(getString(R.string.subscription_landing_half_price_info_top, premiumMonthlyFreeTrialPrice));
            ((TextView) findViewById(R.id.half_price_bottom_text)).setText(Html.fromHtml(getString(R.string.subscription_landing_half_price_info_bottom, premiumMonthlyPriceFormat)));

        } else {
            ((TextView) findViewById(R.id.half_price_top_text)).setText(getString(R.string.subscription_landing_half_price_info_top_used_trial, premiumMonthlyPriceFormat));
            ((TextView) findViewById(R.id.half_price_bottom_text)).setText(getString(R.string.subscription_landing_half_price_info_bottom_used_trial));
        }
    }

    /**
     * Central selection update: moves the pager to the plan id, rebuilds the button texts for the
     * current mode, then tracks the view.
     */
    public final void selectSubscription(PremiumSubscription premiumSubscription) {
        selectedSubscription = premiumSubscription;
        if (pager != null) {
            pager.setCurrentItem(premiumSubscription.getId());
        }

        // Flash-offer path only when half-price is off; it rewrites buttons only for the periods
        // the offer provides, leaving the others as the layout set them.
        if (!AppHelper.isHalfSubscriptionActive() && AppConstants.flashOfferItem != null) {

            if (AppConstants.flashOfferItem.getMonthlyOffers() != null) {
                String premiumMonthlyFreeTrialPrice = getPriceText(this, true, true);
                String premiumMonthlyPriceFormat = getPriceText(this, true, false);

                if (!premiumMonthlyFreeTrialPrice.equals(premiumMonthlyPriceFormat)) {
                    ((TextView)findViewById(R.id.button_top)).setText(premiumMonthlyFreeTrialPrice + " " +
                            AppConstants.flashOfferItem.getMonthlyOffers().getTopButtonText());

                    ((TextView)findViewById(R.id.button_bottom)).setText(Html.fromHtml(getString(R.string.subscription_landing_v1_button_bottom_new,
                            premiumMonthlyPriceFormat)));

                } else {
                    ((TextView)findViewById(R.id.button_top)).setText(getString(R.string.subscription_landing_v1_title_new_without_price_used_trial,
                            premiumMonthlyPriceFormat));

                    ((TextView)findViewById(R.id.button_bottom)).setText(getString(R.string.subscription_landing_v1_button_bottom_new_used_trial));
                }
            }

            if (AppConstants.flashOfferItem.getYearlyOffers() != null) {
                String premiumYearlyFreeTrialPrice = getPriceText(this, false, true);
                // Despite its name, this holds the yearly price without trial text.
                String premiumMonthlyPriceFormat = getPriceText(this, false, false);

                if (!premiumYearlyFreeTrialPrice.equals(premiumMonthlyPriceFormat)) {

                    ((TextView)findViewById(R.id.subscribe_yearly_button_top)).setText(premiumYearlyFreeTrialPrice + " " +
                            AppConstants.flashOfferItem.getYearlyOffers().getTopButtonText());
                    ((TextView)findViewById(R.id.subscribe_yearly_button_bottom)).setText(Html.fromHtml(getString(R.string.subscription_landing_v1_yearly_button_bottom,
                            premiumMonthlyPriceFormat)));

                } else {

                    ((TextView)findViewById(R.id.subscribe_yearly_button_top)).setText(getString(R.string.subscription_landing_v1_title_new_yearly_without_price_used_trial,
                            premiumMonthlyPriceFormat));

                    ((TextView)findViewById(R.id.subscribe_yearly_button_bottom)).setText(getString(R.string.subscription_landing_v1_button_bottom_new_used_trial));
                }
            }

        } else {
            // Used with no flash offer or in half-price mode; the monthly buttons follow the same
            // trial or used-trial rule as above.
            String premiumMonthlyFreeTrialPrice = getPriceText(this, true, true);
            String premiumMonthlyPriceFormat = getPriceText(this, true, false);

            if (!premiumMonthlyFreeTrialPrice.equals(premiumMonthlyPriceFormat)) {
                ((TextView)findViewById(R.id.button_top)).setText(getString(R.string.subscription_landing_v1_title_new_without_price, premiumMonthlyFreeTrialPrice));
                ((TextView)findViewById(R.id.button_bottom)).setText(Html.fromHtml(getString(R.string.subscription_landing_v1_button_bottom_new, premiumMonthlyPriceFormat)));
            } else {
                ((TextView)findViewById(R.id.button_top)).setText(getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, premiumMonthlyPriceFormat));
                ((TextView)findViewById(R.id.button_bottom)).setText(getString(R.string.subscription_landing_v1_button_bottom_new_used_trial));
            }

            // The yearly title shows the yearly price, while the subtitle formats the monthly id
            // with 12 in place of the 1 used by getPriceText.
            String year = getPriceText(this, false, false);
            ((TextView)findViewById(R.id.subscribe_yearly_button_top)).setText(getString(R.string.subscription_landing_v1_yearly_title_new, year));
            ((TextView)findViewById(R.id.subscribe_yearly_button_bottom)).
                    setText(Html.fromHtml(getString(R.string.subscription_landing_v1_yearly_subtitle, PriceFormatter.formatPrice(getMonthlyPurchaseId(), false, 12))));
            // In half-price mode the half-price texts are refreshed too, so they match the
            // buttons.
            if (AppHelper.isHalfSubscriptionActive()) {
                updateHalfPriceInfo();
            }
        }

        trackViewSubscription();
    }

    @Override
    public final Activity getActivity() {
        // Lets the billing host interface reach this activity.
        return SubscriptionLandingV1Activity.this;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Already-premium users leave at once; the return skips every registration and tracking
        // step below.
        if (ConsentUtils.isPremium()) {
            finish();
            return;
        }

        // Stored so onStop can pass the same observer back for unregistering.
        billingHelper = AppHelper.registerRotationObserver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenbelix.action.LOGIN");
        intentFilter.addAction("fenbelix.action.SUBSCRIPTION_INFO_GOT");
        AppLocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, intentFilter);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(4870);
        // Event data: location always, source only when non-null, churn_offer with the same
        // winback-over-flash precedence as onCreate.
        Map<String, Object> map = new HashMap<>();
        map.put("location", location);
        if (source != null) {
            map.put("source", source);
        }
        if (AppHelper.getWinbackCampaign() != null) {
            map.put("churn_offer", AppHelper.getWinbackCampaign());
        } else {
            if(AppConstants.flashOfferItem != null) {
                map.put("churn_offer", AppConstants.flashOfferItem.getPromoId());
            }
        }

        Analytics2.trackEvent(this, 30, map);

        // Logs against the fixed product id in half-price mode, otherwise the plan's own monthly
        // id, without the flash-offer override that getMonthlyPurchaseId applies.
        if(AppHelper.isHalfSubscriptionActive()) {
            SubscriptionTracker.log(SubscriptionTracker.forProduct("fr.fentefen.lefigarov3.abo_acc_wb_599m12"), "ViewSubscription");
        } else {
            SubscriptionTracker.log(SubscriptionTracker.forProduct(selectedSubscription.getSubscriptionId()), "ViewSubscription");
        }

        // Removing first keeps a repeated onStart from queuing the countdown twice.
        handler.removeCallbacks(halfPriceCountdown);
        if (AppHelper.isHalfSubscriptionActive()) {
            handler.postDelayed(halfPriceCountdown, 1000);
        }

        // Logged-in users lose the connect button except when the page was opened from location
        // 16.
        if (AppConstants.currentUser != null) {
            if(location != 16) {
                findViewById(R.id.subscription_connect_top).setVisibility(View.GONE);
            }
        }

        // Margins and backgrounds are reapplied on every start, as well as on window and
        // configuration changes.
        updateLayoutMargins();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Undoes the registrations made in onStart, and stops any pending countdown.
        AppHelper.unregisterRotationObserver(this, billingHelper);
        handler.removeCallbacks(halfPriceCountdown);

        AppLocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        final View decorView = getWindow().getDecorView();
        // Reapplies the same system UI flags that onStart sets, after returning from another
        // activity.
        decorView.setSystemUiVisibility(4870);
    }

    @Override
    public void onClick(View view) {
        // A null view leaves num null, so no branch matches and the click is ignored.
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }

        String b = null;
        if (num != null && num.intValue() == R.id.close) {
            onBackPressed();
        } else if ((num != null && num.intValue() == R.id.subscribe) || (num != null && num.intValue() == R.id.subscribe_half)) {
            b = getMonthlyPurchaseId();

            SubscriptionBilling instance = subscriptionPurchaser;
            if (instance != null) {
                instance.makeSubscriptionPurchase(b);
            }
        } else if ((num != null && num.intValue() == R.id.subscribe_yearly)) {
            // The yearly button buys the flash yearly item when one exists, otherwise the plan's
            // yearly id.
            b = getYearlyPurchaseId();

            SubscriptionBilling instance = subscriptionPurchaser;
            if (instance != null) {
                instance.makeSubscriptionPurchase(b);
            }
        } else if ((num != null && num.intValue() == R.id.subscription_connect_top)) {
            // The connect button opens the login web view; the login action is among those
            // loginReceiver listens for.
            NavigationUtils.startLoginWebView(this,  0, 5);
        }
    }

    @Override
    public final void onDestroy() {
        // The billing client is released before the superclass tears the activity down.
        SubscriptionBilling instance = subscriptionPurchaser;
        if (instance != null) {
            instance.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        View decorView = getWindow().getDecorView();
        // Reapplies the system UI flags after a dialog closes, matching onStart and
        // onActivityResult.
        decorView.setSystemUiVisibility(4870);
    }

    /**
     * Runs from onStart, on multi-window changes and on configuration changes. It always refreshes
     * the global AppConstants.debugEnabled, even in half-price mode where nothing else is changed.
     */
    public final void updateLayoutMargins() {
        // Example: a phone gets the smartphone background and the one-and-half margin; a tablet
        // gets the tablet background and the eight margin, applied as pager padding and tab
        // margins.
        AppConstants.debugEnabled = TabletUtils.isTablet(this, AppHelper.getScreenDiagonal(this));
        if (!AppHelper.isHalfSubscriptionActive()) {
            int i;
            int i2;
            if (!AppConstants.debugEnabled) {
                i = R.drawable.new_subscription_landing_background_smartphone;
                i2 = getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin);
            } else {
                i = R.drawable.new_subscription_landing_background_tablet;
                i2 = getResources().getDimensionPixelSize(R.dimen.activity_eight_margin);
            }
            findViewById(R.id.main_background).setBackgroundResource(i);
            // Padding is applied on the left and right only; top and bottom are reset to 0.
            findViewById(R.id.pager).setPadding(i2, 0, i2, 0);
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.tab).getLayoutParams();
            // getClass() throws NullPointerException when the tab has no layout params, before the
            // cast to MarginLayoutParams.
            layoutParams.getClass();
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = i2;
            ViewGroup.LayoutParams layoutParams2 = findViewById(R.id.tab).getLayoutParams();
            layoutParams2.getClass();
            ((ViewGroup.MarginLayoutParams) layoutParams2).rightMargin = i2;
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean z) {
        super.onMultiWindowModeChanged(z);
        // Multi-window changes can change the size that the tablet check uses, so margins are
        // recomputed.
        updateLayoutMargins();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Configuration changes handled here do not recreate the activity, so the tablet check and
        // margins are rerun.
        updateLayoutMargins();
    }
}
