/*
 * Shows the election results push screen. onCreate wires the city search to the main view, the
 * close button, an insets listener and the push info popup. onRequestPermissionsResult passes
 * every result to PushRegistrationHelper and enables notifications itself for request 12810.
 * onStart registers a rotation observer, which onStop removes, and sends an analytics event
 * describing the screen.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;
import java.util.WeakHashMap;

import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BillingEventListener;
import evdarix.milibrisreader.ClickHandler2;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ElectionCityHelper;
import evdarix.milibrisreader.ElectionConstants;
import evdarix.milibrisreader.PushRegistrationHelper;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.ViewTagStore;
import evdarix.milibrisreader.ViewInsetsHelper;

public final class ElectionsActivity extends ComponentHost {
    public SwitchingContentObserver localReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_elections);
        View elections = findViewById(R.id.main_view);
        // The city search is set up on the main view with mode 2 and the screen name used for this
        // push screen.
        ElectionCityHelper.setupCitySearch(elections, 2, "election_results_push_screen", this);
        this.findViewById(R.id.election_lp_close).setOnClickListener(new ClickHandler2(this, 9));
        View mainView = this.findViewById(R.id.main_view);
        BillingEventListener insetsListener = new BillingEventListener(this, 27);
        WeakHashMap viewMap = ViewTagStore.tags;
        // The insets listener is attached to the main view.
        ViewInsetsHelper.setInsetsListener(mainView, insetsListener);
        AppHelper.setupPushInfoPopup(this.findViewById(R.id.push_info_pop_up_background), this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result reaches this helper, including request 12810, which gets the
        // extra handling below.
        PushRegistrationHelper.handlePermissionResult(this, requestCode, grantResults);
        // For request 12810, a non-empty result whose first entry is granted enables
        // notification settings and broadcasts PUSH_ENABLED. An empty result from a cancelled
        // request is ignored.
        if (requestCode == 12810) {
            if (grantResults.length != 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                AppHelper.enableNotificationSettings(this);
                AppHelper.sendBroadcastAction(this, "fenbelix.action.PUSH_ENABLED");
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.localReceiver = AppHelper.registerRotationObserver(this);
        // Tracked on each start with the election name, feature, screen name and page category.
        HashMap params = AnalyticsParams.mapOf("election_name", "municipales::2026");
        String[] electionIds = ElectionConstants.ELECTION_IDS;
        params.put("feature", "election_results");
        params.put("screen_name", "election_results_push");
        params.put("page_category", "election");
        Analytics2.trackEvent(this, 56, params);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppHelper.unregisterRotationObserver(this, this.localReceiver);
    }

}
