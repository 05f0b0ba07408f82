/*
 * Presents the landing screen for the single subscription plan named in the shared app
 * configuration, with monthly and yearly offers, a features fragment and login and close buttons.
 * onCreate reads the launch parameters, sends the user to SubscriptionLandingV1Activity instead
 * when the configuration has no single item or its plan is unknown, then fills the views, creates
 * the SubscriptionBilling helper and wires the click listeners. onStart closes the screen for
 * premium users, registers the rotation observer and broadcast receiver that onStop releases,
 * re-enters immersive mode and sends the view analytics. Prices come from PriceFormatter and
 * purchases go through purchaseHelper, which onDestroy tears down.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.SubscriptionBeneficiaryInfo;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.NavigationUtils;
import evdarix.milibrisreader.PremiumLandingFragment;
import evdarix.milibrisreader.PriceFormatter;
import evdarix.milibrisreader.PurchaseEventTracker;
import evdarix.milibrisreader.SubscriptionBilling;
import evdarix.milibrisreader.SwitchBroadcastReceiver;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.TabletUtils;

public final class SingleSubscriptionActivity extends ComponentHost implements View.OnClickListener, DialogInterface.OnDismissListener, AppBillingClientHost {
    /**
     * Analytics type labels indexed by PremiumSubscription.getId() in onStart, so every plan id
     * shown here must be 0, 1 or 2.
     */
    public static final ArrayList<String> PLAN_TYPES =
            ImmutableLists.arrayListOf(new String[]{"landingPremium_Access", "landingPremium_Premium", "landingPremium_PremiumPlus"});

    /**
     * Stays null when onCreate forwards to the fallback landing screen, which is why onClick and
     * onDestroy check it.
     */
    public SubscriptionBilling purchaseHelper;
    public String articleTitle;
    public String source;
    public String url;
    public int location;
    public String articleUrl;

    /**
     * Default plan until onCreate replaces it with the configured one.
     */
    public PremiumSubscription premiumSubscription = PremiumSubscription.PREMIUM;

    public SwitchingContentObserver session;

    /**
     * Registered in onStart and unregistered in onStop, so it only hears the login and
     * subscription info actions while the screen is started.
     */
    public final SwitchBroadcastReceiver subscriptionReceiver = new SwitchBroadcastReceiver(this, 1);

    @Override
    public final Activity getActivity() {
        return this;
    }

    public final void populateSubscriptionViews() {
        // The plan title prefers the configured beneficiary label for this plan id and falls back
        // to the plan's own name string when there is no entry or its label is null.
        SubscriptionBeneficiaryInfo subscriptionBeneficiaryInfo = AppConstants.appConfiguration.getSubscriptionBeneficiaryInfoMap().get(premiumSubscription.getId());
        String userSubscriptionPlan;
        ((TextView) findViewById(R.id.subscription_plan)).setText((subscriptionBeneficiaryInfo != null && (userSubscriptionPlan = subscriptionBeneficiaryInfo.getLabel()) != null)
                ? userSubscriptionPlan
                : getString(premiumSubscription.getNameId()));

        if (AppConstants.appConfiguration.getSingleSubscriptionItem().isMonthlyAvailable()) {
            // The two monthly prices differ only in the boolean flag; when they differ, the top
            // line shows the first and the bottom line, parsed as HTML, shows the second, and when
            // they match the alternative strings show the full price once.
            String price = PriceFormatter.formatPrice(premiumSubscription.getSubscriptionId(), true, 1);
            String fullPrice = PriceFormatter.formatPrice(premiumSubscription.getSubscriptionId(), false, 1);
            if (!price.equals(fullPrice)) {
                ((TextView) findViewById(R.id.button_top)).setText(getString(R.string.subscription_landing_v1_title_new_without_price, price));
                ((TextView) findViewById(R.id.button_bottom)).setText(Html.fromHtml(getString(R.string.subscription_landing_v1_button_bottom_new, fullPrice)));
            } else {
                ((TextView) findViewById(R.id.button_top)).setText(getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, fullPrice));
                ((TextView) findViewById(R.id.button_bottom)).setText(getString(R.string.subscription_landing_v1_button_bottom_new_used_trial));
            }
        } else {
            // With the monthly offer switched off in the configuration, the whole monthly block is
            // hidden.
            findViewById(R.id.subscribe_layout).setVisibility(View.GONE);
        }

        // The yearly top line prices the yearly product, while the bottom line, parsed as HTML,
        // formats the monthly product with 12 rather than 1 as the last argument.
        if (AppConstants.appConfiguration.getSingleSubscriptionItem().isYearlyAvailable()) {
            ((TextView) findViewById(R.id.subscribe_yearly_button_top)).setText(getString(R.string.subscription_landing_v1_yearly_title_new,
                    PriceFormatter.formatPrice(premiumSubscription.getYearlySubscription(), false, 1)));
            ((TextView) findViewById(R.id.subscribe_yearly_button_bottom)).setText(Html.fromHtml(getString(R.string.subscription_landing_v1_yearly_subtitle,
                    PriceFormatter.formatPrice(premiumSubscription.getSubscriptionId(), false, 12))));
        } else {
            // Hiding this layout also drops the yearly purchase id from the onStart analytics,
            // which checks its visibility.
            findViewById(R.id.subscription_yearly_bottom_layout).setVisibility(View.GONE);
        }

        // The extra yearly layout is only ever made visible here, so unless both offers are
        // available it keeps its layout default.
        if (AppConstants.appConfiguration.getSingleSubscriptionItem().isYearlyAvailable()
                && AppConstants.appConfiguration.getSingleSubscriptionItem().isMonthlyAvailable()) {
            findViewById(R.id.subscription_yearly_bottom_2_months_layout).setVisibility(View.VISIBLE);
        }

        // SUBSCRIPTION LANDING FEATURES FRAGMENT
        FragmentManager fm = this.getSupportFragmentManager();
        // A fragment already in the container, as after recreation, is kept and not added again;
        // this return is the method's last step, so no view update is skipped.
        if (fm.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction ft = AnalyticsParams.beginTransaction(fm);

        Bundle arguments = new Bundle();
        // The features fragment receives the plan id under the key subscription_id.
        arguments.putInt("subscription_id", premiumSubscription.getId());
        Fragment subLandingFragment = new PremiumLandingFragment();
        subLandingFragment.setArguments(arguments);
        ft.add(R.id.fragment_container, subLandingFragment, null);

        ft.commitAllowingStateLoss();
    }

    public final void updateBackground() {
        // Chooses the tablet or smartphone background from the screen diagonal; it runs on start,
        // on configuration changes and on multi-window changes so the drawable follows the current
        // screen.
        if (AppConstants.debugEnabled = TabletUtils.isTablet(this, AppHelper.getScreenDiagonal(this))) {
            findViewById(R.id.main_background).setBackgroundResource(R.drawable.new_subscription_landing_background_tablet);
        } else {
            findViewById(R.id.main_background).setBackgroundResource(R.drawable.new_subscription_landing_background_smartphone);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Immersive full screen is reapplied when a launched screen returns its result; onDismiss
        // does the same when a dialog closes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        switch (view.getId()) {
            case R.id.close:
                onBackPressed();
                break;
            case R.id.subscribe:
                // The purchase buttons pass the monthly or the yearly product id to the billing
                // helper; with no helper the click does nothing.
                if (purchaseHelper != null)
                    purchaseHelper.makeSubscriptionPurchase(premiumSubscription.getSubscriptionId());
                break;
            case R.id.subscribe_yearly:
                if (purchaseHelper != null)
                    purchaseHelper.makeSubscriptionPurchase(premiumSubscription.getYearlySubscription());
                break;
            case R.id.subscription_connect_top:
                NavigationUtils.openLogin(this, 0, 5);
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackground();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because populateSubscriptionViews and the listener setup look up
        // views in it.
        setContentView(R.layout.activity_subscription_single);

        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            location = savedInstanceState.getInt("location", 0);
            articleTitle = savedInstanceState.getString("article_title");
            source = savedInstanceState.getString("source");
            url = savedInstanceState.getString("url");
        }

        // Without a single subscription item, or with a plan id that maps to no
        // PremiumSubscription, the same four launch values are forwarded to
        // SubscriptionLandingV1Activity and this screen finishes before the billing helper is
        // created.
        if (AppConstants.appConfiguration.getSingleSubscriptionItem() == null
                || PremiumSubscription.Companion.getPremiumSubscriptionById(AppConstants.appConfiguration.getSingleSubscriptionItem().getPlan()) == null) {
            Intent landingIntent = new Intent(this, SubscriptionLandingV1Activity.class);
            landingIntent.putExtra("location", location);
            landingIntent.putExtra("article_title", articleTitle);
            landingIntent.putExtra("url", url);
            landingIntent.putExtra("source", source);
            startActivity(landingIntent);
            finish();
            return;
        }

        // Looked up again after the check above, which guarantees a non-null result.
        this.premiumSubscription = PremiumSubscription.Companion.getPremiumSubscriptionById(AppConstants.appConfiguration.getSingleSubscriptionItem().getPlan());

        populateSubscriptionViews();

        purchaseHelper = new SubscriptionBilling(this);
        // Only locations 13 and 14 read the stored article URL from preferences; for any other
        // location articleUrl stays null, and it is not kept in the saved state.
        if (location == 13 || location == 14) {
            SharedPreferences sharedPreferences = getSharedPreferences("fr.fentefen.lefigarov3.data", MODE_PRIVATE);
            articleUrl = sharedPreferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_url", null);
        }

        if (purchaseHelper != null) {
            purchaseHelper.setData(url, location, source, articleTitle, articleUrl, null);
        }

        AppHelper.setCancelInfoLink(this, (TextView) findViewById(R.id.cancel_info), false);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.subscribe).setOnClickListener(this);
        findViewById(R.id.subscribe_yearly).setOnClickListener(this);
        findViewById(R.id.subscription_connect_top).setOnClickListener(this);

        // The price refresh runs last, after the views were filled with the prices known at that
        // moment.
        PriceFormatter.refreshPrices(this);
    }

    @Override
    public final void onDestroy() {
        // The helper is null when onCreate took the fallback path; it is released before the
        // superclass tears down the activity.
        if (purchaseHelper != null) {
            purchaseHelper.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        updateBackground();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Overwrites all four launch fields, and a missing location becomes 0. The views and
        // billing data set up in onCreate are not updated here.
        location = intent.getIntExtra("location", 0);
        articleTitle = intent.getStringExtra("article_title");
        source = intent.getStringExtra("source");
        url = intent.getStringExtra("url");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("location", location);
        outState.putString("article_title", articleTitle);
        outState.putString("source", source);
        outState.putString("url", url);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Premium users leave at once, before the observer and receiver are registered and before
        // any analytics are sent.
        if (ConsentUtils.isPremium()) {
            finish();
            return;
        }

        session = AppHelper.registerRotationObserver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.LOGIN");
        filter.addAction("fenbelix.action.SUBSCRIPTION_INFO_GOT");
        AppLocalBroadcastManager.getInstance(this).registerReceiver(subscriptionReceiver, filter);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The source is added only when present, so this event never carries a null source.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("location", location);
        if (source != null) {
            eventParams.put("source", source);
        }
        Analytics2.trackEvent(this, 30, eventParams);

        String subscriptionId = premiumSubscription.getSubscriptionId();
        PurchaseEventTracker.logEvent(PurchaseEventTracker.buildProductParams(subscriptionId), "ViewSubscription");

        Map<String, Object> params = new HashMap<>();

        int id = premiumSubscription.getId();
        // For example, a plan id of 1 sends the type landingPremium_Premium.
        String type = PLAN_TYPES.get(id);
        params.put("type", type);

        String premiumId = premiumSubscription.getSubscriptionId();
        params.put("purchase_id", premiumId);

        View layoutYearlyIfShown = findViewById(R.id.subscription_yearly_bottom_layout);
        // This visibility mirrors the yearly availability applied in populateSubscriptionViews, so
        // the yearly id is sent only when that offer is on screen.
        if (layoutYearlyIfShown.getVisibility() == View.VISIBLE) {
            String premiumIdYearly = premiumSubscription.getYearlySubscription();
            params.put("yearly_purchase_id", premiumIdYearly);
        }

        Analytics2.trackEvent(this, 14005, params);

        // A logged-in user does not see the login button, except at location 16.
        if (AppConstants.currentUser != null && location != 16) {
            findViewById(R.id.subscription_connect_top).setVisibility(View.GONE);
        }

        // The background is recomputed at each start so it matches the current screen.
        updateBackground();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Releases what onStart registered: the observer through its session handle and the local
        // broadcast receiver.
        AppHelper.unregisterRotationObserver(this, session);
        AppLocalBroadcastManager.getInstance(this).unregisterReceiver(subscriptionReceiver);
    }
}
