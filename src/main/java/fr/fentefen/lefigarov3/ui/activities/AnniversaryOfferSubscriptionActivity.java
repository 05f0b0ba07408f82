/*
 * Shows the anniversary subscription offer for the single product id
 * "fr.fentefen.lefigarov3.abo_prem_2m12". onCreate restores launch parameters from the intent or
 * the saved bundle, fills the intro and full price labels and an optional countdown, and creates
 * the billing helper that the subscribe button uses. onDestroy releases that helper. onStart
 * finishes at once for premium users. Otherwise it registers a rotation observer and a
 * login/subscription broadcast receiver, sends view analytics and schedules hideCountdownTask
 * after one second; onStop undoes the registrations and cancels the task.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;


import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;

import java.util.ArrayList;
import java.util.HashMap;

import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.SwitchBroadcastReceiver;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.DispatchRunnable4;
import evdarix.milibrisreader.Navigator;
import evdarix.milibrisreader.PriceFormatter;
import evdarix.milibrisreader.SubscriptionBilling;
import evdarix.milibrisreader.SubscriptionTracker;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.TabletUtils;
import evdarix.milibrisreader.TemplateFiller;

public final class AnniversaryOfferSubscriptionActivity extends ComponentHost implements View.OnClickListener, DialogInterface.OnDismissListener, AppBillingClientHost {
    /**
     * Launch parameters read from the intent or saved state and passed to the billing helper and
     * to analytics.
     */
    public int location;
    public String articleTitle;
    public String source;
    public String url;
    public String subscribeArticleUrl;
    public SubscriptionBilling billingHelper;
    public SwitchingContentObserver localReceiver;
    /**
     * Listens for the LOGIN and SUBSCRIPTION_INFO_GOT local broadcasts between onStart and onStop.
     */
    public final SwitchBroadcastReceiver authReceiver = new SwitchBroadcastReceiver(this, 17);
    public final Handler handler = new Handler();
    /**
     * Posted one second after onStart when the countdown applies, and removed before reposting and
     * in onStop.
     */
    public final DispatchRunnable4 hideCountdownTask = new DispatchRunnable4(this, 2);

    @Override
    public final Activity getActivity() {
        // Returns this activity so the billing host interface can hand it to billing code.
        return this;
    }

    // True when the offer ends within the next three days
    public static boolean shouldShowCountdown() {
        // An offer whose end is already past gives a negative difference and also returns true;
        // with no offer configured it returns false.
        return AppConstants.appConfiguration.getAnniversaryOffer() != null && AppConstants.appConfiguration.getAnniversaryOffer().getEndTimestamp() - System.currentTimeMillis() < 259200000L;
    }

    /**
     * Hours are not wrapped at 24, so 2 days and 3 hours shows as 51h. For example, 3,723,000 ms
     * left renders as 01h 02m 03s, with the unit labels shrunk by the nested small tags. With no
     * offer configured the text is empty.
     */
    public final void updateCountdown() {
        TextView countdown = (TextView)this.findViewById(R.id.restriction_anniversary_countdown);
        String countdownText = "";
        if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
            long timeLeft = AppConstants.appConfiguration.getAnniversaryOffer().getEndTimestamp() - System.currentTimeMillis();
            // Clamping means an offer that has already ended shows 00h 00m 00s instead of negative
            // values.
            if(timeLeft<0){
                timeLeft = 0;
            }
            countdownText = String.format("%02d<small><small><small>h :</small></small></small> %02d<small><small><small>m :</small></small></small> %02d<small><small><small>s</small></small></small>", (long)(timeLeft / 3600000), (long)(timeLeft / 60000 % 60), (long)(timeLeft / 1000 % 60));
        }
        countdown.setText(Html.fromHtml(countdownText));
    }


    /**
     * The first call asks for the intro price and the second for the full price of the same
     * product. If either comes back empty, the price labels are left as the layout defines them.
     */
    public final void updatePriceLabels() {
        ArrayList landingType = SubscriptionLandingV1Activity.landingTypes;
        String introPrice = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
        String fullPrice = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
        if(introPrice.length() > 0 && fullPrice.length() > 0){
            // Distinct prices show both lines, filled from the offer's templates when an offer is
            // configured and from string resources otherwise. Equal prices hide the special line
            // and use the alternative full-price string.
            if(!introPrice.equals(fullPrice)){
                this.findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.VISIBLE);
                if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                    ((TextView)this.findViewById(R.id.restriction_anniversary_special_price)).setText(TemplateFiller.fill(AppConstants.appConfiguration.getAnniversaryOffer().getTitleTop(), "$intro_price", introPrice));
                    ((TextView)this.findViewById(R.id.restriction_anniversary_normal_price)).setText(TemplateFiller.fill(AppConstants.appConfiguration.getAnniversaryOffer().getTitleBottom(), "$full_price", fullPrice));
                } else {
                    ((TextView)this.findViewById(R.id.restriction_anniversary_special_price)).setText(this.getString(R.string.restricted_anniversary_special_price, new Object[]{introPrice}));
                    ((TextView)this.findViewById(R.id.restriction_anniversary_normal_price)).setText(this.getString(R.string.restricted_anniversary_normal_price, new Object[]{fullPrice}));
                }
            }else {
                this.findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
                ((TextView)this.findViewById(R.id.restriction_anniversary_normal_price)).setText(this.getString(R.string.restricted_anniversary_normal_price_used, new Object[]{fullPrice}));
            }
        }

        // The subtitle comes only from the configured offer and is hidden when there is none.
        if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
            ((TextView)this.findViewById(R.id.restriction_anniversary_subtitle)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getSubtitle());
        } else {
            ((TextView)this.findViewById(R.id.restriction_anniversary_subtitle)).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same system UI flags set in onStart are reapplied after returning from another
        // activity.
        this.getWindow().getDecorView().setSystemUiVisibility(4870);
    }

    @Override
    public void onClick(View v) {
        // A null view yields a null id, so nothing happens.
        Integer id = v != null?Integer.valueOf(v.getId()):null;
        if(id != null && id.intValue() == R.id.close) {
            this.onBackPressed();
        } else {
            // Subscribing needs the billing helper created in onCreate; without it the click is
            // ignored.
            if(id != null && id.intValue() == R.id.restriction_anniversary_subscribe && this.billingHelper != null) {
                this.billingHelper.makeSubscriptionPurchase("fr.fentefen.lefigarov3.abo_prem_2m12");
            } else if(id != null && id.intValue() == R.id.subscription_connect_top) {
                Navigator.startLoginWebView(this, 0, 5);
            }

        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tablet check and margins are recomputed because the screen diagonal can change with
        // the configuration.
        AppConstants.debugEnabled = TabletUtils.isTablet(this, AppHelper.getScreenDiagonal(this));
        AppHelper.applyTabletMargins(this.findViewById(R.id.main_view));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_subscription_anniversary_offer);
        // A fresh launch reads the intent through onNewIntent, while recreation reads the bundle
        // keys written by onSaveInstanceState.
        if(savedInstanceState == null) {
            Intent intent = this.getIntent();
            this.onNewIntent(intent);
        } else {
            this.location = savedInstanceState.getInt("location", 0);
            this.articleTitle = savedInstanceState.getString("article_title");
            this.source = savedInstanceState.getString("source");
            this.url = savedInstanceState.getString("url");
        }

        // The labels use whatever prices PriceFormatter holds at this point; loadPrices is only
        // called at the end of onCreate.
        this.updatePriceLabels();
        this.billingHelper = new SubscriptionBilling(this);
        // The subscribe article URL is read from preferences only for locations 13 and 14 and
        // stays null otherwise.
        if (this.location == 13 || this.location == 14) {
            this.subscribeArticleUrl = this.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).getString("fr.fentefen.lefigarov3.data.subscribe_article_url", null);
        }

        if(this.billingHelper != null) {
            // This runs after the launch parameters are restored, so the helper receives the
            // current location, source and URL.
            this.billingHelper.setData(this.url, this.location, this.source, this.articleTitle, this.subscribeArticleUrl, AppHelper.getAnniversaryAnalytics());
        }

        AppHelper.setCancelInfoLink(this, (TextView)this.findViewById(R.id.restriction_anniversary_google_play_info), true);
        this.findViewById(R.id.close).setOnClickListener(this);
        this.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(this);
        this.findViewById(R.id.subscription_connect_top).setOnClickListener(this);

        if(shouldShowCountdown()) {
            this.findViewById(R.id.restriction_anniversary_countdown_layout).setVisibility(View.VISIBLE);
            this.updateCountdown();
        } else {
            this.findViewById(R.id.restriction_anniversary_countdown_layout).setVisibility(View.GONE);
        }

        ArrayList landingType = SubscriptionLandingV1Activity.landingTypes;
        PriceFormatter.loadPrices(this);
    }

    @Override
    public final void onDestroy() {
        if(this.billingHelper != null) {
            this.billingHelper.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Closing a dialog reapplies the same system UI flags.
        this.getWindow().getDecorView().setSystemUiVisibility(4870);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        AppConstants.debugEnabled = TabletUtils.isTablet(this, AppHelper.getScreenDiagonal(this));
        AppHelper.applyTabletMargins(this.findViewById(R.id.main_view));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras give location 0 and null strings.
        this.location = intent.getIntExtra("location", 0);
        this.articleTitle = intent.getStringExtra("article_title");
        this.source = intent.getStringExtra("source");
        this.url = intent.getStringExtra("url");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("location", this.location);
        outState.putString("article_title", this.articleTitle);
        outState.putString("source", this.source);
        outState.putString("url", this.url);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Premium users leave immediately, before any receiver is registered or analytics are
        // sent.
        if(ConsentUtils.isPremium()) {
            this.finish();
        } else {
            this.localReceiver = AppHelper.registerRotationObserver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("fenbelix.action.LOGIN");
            filter.addAction("fenbelix.action.SUBSCRIPTION_INFO_GOT");
            AppLocalBroadcastManager.getInstance(this).registerReceiver(this.authReceiver, filter);
            this.getWindow().getDecorView().setSystemUiVisibility(4870);
            HashMap attrs = new HashMap();
            // Location is always tracked, while source is added only when present.
            attrs.put("location", Integer.valueOf(this.location));
            if(this.source != null) {
                attrs.put("source", this.source);
            }

            Analytics2.trackEvent(this, 30, attrs);
            SubscriptionTracker.trackScreen(SubscriptionTracker.productInfo("fr.fentefen.lefigarov3.abo_prem_2m12"), "ViewSubscription");
            HashMap attrs2 = new HashMap();
            attrs2.put("type", "landingPremium_Premium");
            attrs2.put("purchase_id", "fr.fentefen.lefigarov3.abo_prem_2m12");
            Analytics2.trackEvent(this, 14005, attrs2);
            // The connect button is hidden for a logged-in user except at location 16.
            if(AppConstants.currentUser != null && this.location != 16) {
                this.findViewById(R.id.subscription_connect_top).setVisibility(View.GONE);
            }

            // Removing first keeps repeated onStart calls from queueing the task twice.
            this.handler.removeCallbacks(this.hideCountdownTask);
            if(shouldShowCountdown()) {
                this.handler.postDelayed(this.hideCountdownTask, 1000L);
            }

            AppConstants.debugEnabled = TabletUtils.isTablet(this, AppHelper.getScreenDiagonal(this));
            AppHelper.applyTabletMargins(this.findViewById(R.id.main_view));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppHelper.unregisterRotationObserver(this, this.localReceiver);
        AppLocalBroadcastManager.getInstance(this).unregisterReceiver(this.authReceiver);
        this.handler.removeCallbacks(this.hideCountdownTask);
    }
}
