/*
 * Opens a test ad campaign from a deep link, fetches its definition and lets the user switch its
 * custom ad keywords on or off. onNewIntent pulls the campaign code out of the link text, onCreate
 * closes the screen when no code was found and otherwise queues the fetch, and showCampaign fills
 * the layout from the campaign field. The campaign's keywords are copied into the shared
 * AdConfig.keywordCache, and updateStatus reports ACTIVE or NOT ACTIVE from that cache. The
 * loader's interstitialReady flag is switched on in onResume and off in onPause.
 */
package fr.fentefen.lefigarov3.ui.activities;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.AdTestCampaign;
import fr.fentefen.lefigarov3.data.model.helper.AdTestCampaignResponse;

import java.util.Map;

import evdarix.milibrisreader.AdConfig;
import evdarix.milibrisreader.AdTestCampaignService;
import evdarix.milibrisreader.AdTestCampaignServiceHolder;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.CustomSnackbar;
import evdarix.milibrisreader.InterstitialAdListener;
import evdarix.milibrisreader.MainInterstitialAdLoader;
import evdarix.milibrisreader.CallbackAdapter;
import evdarix.milibrisreader.StringUtils;
import evdarix.milibrisreader.TestAdCampaignClickListener;

public final class TestAdCampaignActivity extends ComponentHost implements evdarix.milibrisreader.InterstitialAdListener {

    /**
     * Code read from the deep link; a later intent whose link does not match leaves it unchanged,
     * and an empty value makes onCreate close the screen.
     */
    public String campaignCode;
    public MainInterstitialAdLoader visibilityTracker;
    public AdTestCampaign campaign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the deep-link parsing, so a first launch and a re-delivered intent take the same
        // path to campaignCode.
        onNewIntent(getIntent());

        // With no usable code there is nothing to fetch, so the screen closes before any layout is
        // set.
        if (campaignCode == null || campaignCode.length() <= 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_test_ad_campaign);

        // The fetch is made only when a shared service instance exists and it returns a call;
        // otherwise the screen stays open with the empty layout.
        AdTestCampaignService adTestCampaignService = AdTestCampaignServiceHolder.service;
        if (adTestCampaignService != null) {
            String code = campaignCode;
            code.getClass();
            Call<AdTestCampaignResponse> call = adTestCampaignService.fetchCampaign(code);
            if (call != null) {
                call.enqueue(new CallbackAdapter(this, 20));
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        setIntent(intent);
        String action = intent.getAction();
        String dataString = intent.getDataString();
        // Only a VIEW intent that carries a data string can set the code; any other intent leaves
        // campaignCode as it was.
        if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
            String deeplinkPrefix = getString(R.string.ad_test_campaign_deeplink);
            deeplinkPrefix.getClass();
            int index = StringUtils.indexOf(
                    dataString,
                    deeplinkPrefix,
                    0,
                    false
            );
            // The code is everything after the prefix, taken only when the prefix sits past the
            // first character and at least one character follows it. Example: a prefix of length 6
            // found at index 10 in a 20-character string gives the 4 characters from index 16; in
            // a 16-character string nothing follows and the code is not set.
            if (index > 0 && dataString.length() > index + getString(R.string.ad_test_campaign_deeplink).length()) {
                campaignCode = dataString.substring(index + getString(R.string.ad_test_campaign_deeplink).length());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the status from the shared keyword cache each time the screen comes back; this
        // does nothing while campaign is null.
        updateStatus();
        MainInterstitialAdLoader adLoader2 = visibilityTracker;
        if (adLoader2 != null) {
            // The ready flag follows onResume and onPause, so it is true only while this screen
            // is in the foreground.
            adLoader2.interstitialReady = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MainInterstitialAdLoader adLoader2 = visibilityTracker;
        if (adLoader2 != null) {
            adLoader2.interstitialReady = false;
        }
    }

    @Override
    public void onAdDismissed() {
        // no-op
    }

    @Override
    public void showLoadError() {
        CustomSnackbar snackbar = CustomSnackbar.make(
                findViewById(R.id.main_view),
                getString(R.string.ad_test_campaign_failed_load_interstitial),
                Snackbar.LENGTH_LONG
        );
        AppUtils.styleSnackbar(snackbar.view);
        snackbar.show();
    }

    /**
     * Validates the campaign, activates its keywords and builds the screen from it. A null
     * campaign or one with no custom keywords closes the activity, since there would be nothing to
     * switch on.
     */
    public final void showCampaign() {
        AdTestCampaign currentCampaign = campaign;
        if (currentCampaign == null) {
            finish();
            return;
        }

        Map<String, String> keywords = currentCampaign.getCustomKeywords();
        if (keywords == null || keywords.isEmpty()) {
            finish();
            return;
        }

        // Keywords go into the shared cache before the status is drawn, so the first status shown
        // is ACTIVE with the deactivate label.
        applyKeywords();
        findViewById(R.id.activate_campaign).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.header)).setText(campaign != null ? campaign.getHeader() : null);

        String info = campaign != null ? campaign.getInfo() : null;
        if (info != null && info.length() > 0) {
            ((TextView) findViewById(R.id.label)).setText(campaign != null ? campaign.getInfo() : null);
        } else {
            findViewById(R.id.label).setVisibility(View.GONE);
        }

        View back = findViewById(R.id.back);
        if (back != null) {
            // Each listener gets this activity and a selector number: 0 for back, 1 for the
            // activate button, 2 for the article button and 3 for the interstitial button.
            back.setOnClickListener(new TestAdCampaignClickListener(this, 0));
        }

        View activateCampaign = findViewById(R.id.activate_campaign);
        if (activateCampaign != null) {
            activateCampaign.setOnClickListener(new TestAdCampaignClickListener(this, 1));
        }

        String articleUrl = campaign != null ? campaign.getExampleArticleUrl() : null;
        if (articleUrl != null && articleUrl.length() > 0) {
            findViewById(R.id.open_article).setVisibility(View.VISIBLE);
            View openArticle = findViewById(R.id.open_article);
            if (openArticle != null) {
                openArticle.setOnClickListener(new TestAdCampaignClickListener(this, 2));
            }
        }

        Boolean showInterstitialButton = campaign != null ? campaign.getShowInterstitialButton() : null;
        // Null counts as false: the interstitial button appears only when the flag is exactly
        // TRUE.
        boolean showInterstitial = Intrinsics.areEqual(showInterstitialButton, Boolean.TRUE);
        if (showInterstitial) {
            findViewById(R.id.open_interstitial).setVisibility(View.VISIBLE);
            View openInterstitial = findViewById(R.id.open_interstitial);
            if (openInterstitial != null) {
                openInterstitial.setOnClickListener(new TestAdCampaignClickListener(this, 3));
            }
        }

        updateStatus();
    }

    /**
     * Replaces, rather than merges, the shared cache with this campaign's keywords: the cache is
     * cleared even when the campaign has none, and a null cache means nothing is stored.
     */
    public final void applyKeywords() {
        Map<String, String> cache = AdConfig.keywordCache;
        if (cache != null) {
            cache.clear();
        }

        AdTestCampaign currentCampaign = campaign;
        Map<String, String> customKeywords = currentCampaign != null ? currentCampaign.getCustomKeywords() : null;
        if (customKeywords != null && cache != null) {
            AdTestCampaign nonNullCampaign = campaign;
            nonNullCampaign.getClass();
            Map<String, String> providedKeywords = nonNullCampaign.getCustomKeywords();
            providedKeywords.getClass();
            cache.putAll(providedKeywords);
        }
    }

    /**
     * Redraws the status text and the activate button label. The detail text gives each keyword
     * its own line as key : value, so keywords {a=1, b=2} yield a newline, a : 1, a newline, b :
     * 2, in the map's iteration order. Nothing happens while campaign is null.
     */
    public final void updateStatus() {
        AdTestCampaign currentCampaign = campaign;
        if (currentCampaign != null) {
            String status;
            String detail = "";

            Map<String, String> keywords = currentCampaign != null ? currentCampaign.getCustomKeywords() : null;

            if (keywords != null) {
                AdTestCampaign nonNullCampaign = campaign;
                nonNullCampaign.getClass();
                Map<String, String> keywordMap = nonNullCampaign.getCustomKeywords();
                keywordMap.getClass();

                StringBuilder detailBuilder = new StringBuilder(detail);
                for (String key : keywordMap.keySet()) {
                    AdTestCampaign info = campaign;
                    info.getClass();
                    Map<String, String> map = info.getCustomKeywords();
                    map.getClass();
                    String value = map.get(key);
                    detailBuilder.append("\n").append(key).append(" : ").append(value);
                }
                detail = detailBuilder.toString();
            }

            Map<String, String> cache = AdConfig.keywordCache;
            int buttonText;
            // The state comes from the shared cache, not from the campaign, so an empty cache
            // reads NOT ACTIVE even while the campaign still has keywords.
            if (cache.isEmpty()) {
                status = "NOT ACTIVE";
                buttonText = R.string.ad_test_campaign_activate_keywords;
            } else {
                status = "ACTIVE";
                buttonText = R.string.ad_test_campaign_deactivate_keywords;
            }

            ((Button) findViewById(R.id.activate_campaign)).setText(getText(buttonText));
            ((TextView) findViewById(R.id.status)).setText(
                    getString(R.string.ad_test_campaign_status, status, detail)
            );
        }
    }
}
