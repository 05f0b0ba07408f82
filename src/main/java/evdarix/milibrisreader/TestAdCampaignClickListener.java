/*
 * Click handler for the test ad campaign screen; each button has its own instance, told apart by
 * the action value.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.AdTestCampaign;
import fr.fentefen.lefigarov3.ui.activities.TestAdCampaignActivity;

import java.util.HashMap;

/**
 * Handle various events from TestAdCampaignActivity.
 */
public final class TestAdCampaignClickListener implements View.OnClickListener
{
    public final int action;
    public final TestAdCampaignActivity activity;

    public TestAdCampaignClickListener(final TestAdCampaignActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Action 0 goes back; 1 toggles the keyword cache; 2 opens the campaign's example article; any
     * other value installs a new MainInterstitialAdLoader marked ready.
     */
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final TestAdCampaignActivity activity = this.activity;
        if (action != 0) {
            if (action != 1) {
                // The new loader replaces the activity's visibilityTracker and is marked ready at
                // once.
                if (action != 2) {
                    (activity.visibilityTracker = new MainInterstitialAdLoader(activity)).interstitialReady = true;
                }
                else {
                    final HashMap<String, Object> map = new HashMap<>();
                    final AdTestCampaign campaign = activity.campaign;
                    final String exampleArticleUrl = campaign.getExampleArticleUrl();
                    // The url is read from the activity's campaign, which must be set.
                    map.put("url", exampleArticleUrl);
                    // Screen 17 is opened through the application object, which must be a
                    // LeFenbelixApplication.
                    final Context applicationContext = activity.getApplicationContext();
                    ((LeFenbelixApplication)applicationContext).openActivity(activity, 17, map);
                }
            }
            else {
                final HashMap cache = AdConfig.cache;
                // An empty cache is filled through applyKeywords; a filled one is cleared. Either
                // way updateStatus refreshes the screen.
                if (cache.isEmpty()) {
                    activity.applyKeywords();
                }
                else {
                    cache.clear();
                }
                activity.updateStatus();
            }
        }
        else {
            activity.onBackPressed();
        }
    }
}
