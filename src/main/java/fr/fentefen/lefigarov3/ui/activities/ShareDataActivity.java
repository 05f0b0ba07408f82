/*
 * Shows a modal tied to a premium subscription held under another package name. onCreate closes at
 * once if the user is premium or AppHelper.hasUsablePremium is false. Otherwise it scans
 * AppConstants.bookmarkMap for a usable premium entry whose key matches an AppVariant package
 * name, and picks one of three states. Each state sets the texts, the top button handler, the page
 * event and the analytics location. onStart checks premium status again, tracks the chosen page
 * event, and applies tablet margins, which onConfigurationChanged also reapplies.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.SubscriptionStatus;

import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.AppVariant;
import evdarix.milibrisreader.CallbackAdapter2;
import evdarix.milibrisreader.ClickHandler4;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.ShareDataClickListener;
import evdarix.milibrisreader.ViewInsetsHelper;
import evdarix.milibrisreader.ViewTagStore;

public final class ShareDataActivity extends ComponentHost {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Always holds "feature", plus a "location" value that depends on the chosen state.
     */
    public final HashMap analyticsParams = new HashMap();
    /**
     * Stays null when no subscription matched, and then onStart tracks no page event.
     */
    public Integer pageEvent;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // Margins are recomputed after a configuration change such as rotation.
        AppHelper.applyTabletMargins(findViewById(R.id.tablet_layout_margin));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes without showing anything when the app's own access is premium or no sibling app
        // has a usable premium subscription.
        if (ConsentUtils.isPremium() || !AppHelper.hasUsablePremium()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_share_data);
        View closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            // The same listener class serves both buttons, told apart by its second argument.
            closeButton.setOnClickListener(new ShareDataClickListener(this, 0));
        }
        View contactButton = findViewById(R.id.button_contact_service);
        if (contactButton != null) {
            contactButton.setOnClickListener(new ShareDataClickListener(this, 1));
        }
        // Cleared first so entries from an earlier creation do not remain.
        this.analyticsParams.clear();
        this.analyticsParams.put("feature", "connect_etendu");
        // Keys are package names mapped to subscription statuses. "First" below means first in
        // this key set's iteration order.
        Set<String> keySet = (Set<String>) AppConstants.bookmarkMap.keySet();
        // Only the first premium subscription with a known app variant configures the screen
        keys:
        for (String str : keySet) {
            SubscriptionStatus subscriptionStatus = (SubscriptionStatus) AppConstants.bookmarkMap.get(str);
            if (subscriptionStatus != null && subscriptionStatus.isUsablePremium()) {
                AppVariant[] values = AppVariant.values();
                int length = values.length;
                int i = 0;
                AppVariant matchingVariant = null;
                while (i < length) {
                    AppVariant appVariant = values[i];
                    // Linear search over the variants for the one whose packageName equals the
                    // key; keys with no variant are skipped.
                    if (appVariant.packageName.equals(str)) {
                        matchingVariant = appVariant;
                        break;
                    }
                    i++;
                }
                if (matchingVariant != null) {
                    String userAgoraId = subscriptionStatus.getUserAgoraId();
                    int state;
                    // State 1 means no user id on the subscription, 2 means an id but no current
                    // user, and 3 means both. Example: a non-empty id with a null currentUser
                    // gives 2, which shows the login texts and event 28002.
                    if (userAgoraId != null && userAgoraId.length() != 0) {
                        state = AppConstants.currentUser == null ? 2 : 3;
                    } else {
                        state = 1;
                    }
                    // The top button's handler gets the state and the matched variant.
                    findViewById(R.id.button_top).setOnClickListener(new ClickHandler4(state, this, matchingVariant));
                    if (state == 1) {
                        TextView titleView = (TextView) findViewById(R.id.title);
                        if (titleView != null) {
                            titleView.setText(getString(R.string.share_data_title_1));
                        }
                        TextView infoView = (TextView) findViewById(R.id.info);
                        if (infoView != null) {
                            infoView.setText(getString(R.string.share_data_info_1));
                        }
                        TextView buttonView = (TextView) findViewById(R.id.button_top);
                        if (buttonView != null) {
                            buttonView.setText(getString(R.string.share_data_create_account));
                        }
                        this.pageEvent = 28001;
                        this.analyticsParams.put("location", "account_extension_modal");
                    } else if (state == 2) {
                        TextView titleView = (TextView) findViewById(R.id.title);
                        if (titleView != null) {
                            titleView.setText(getString(R.string.share_data_title_2));
                        }
                        TextView infoView = (TextView) findViewById(R.id.info);
                        if (infoView != null) {
                            infoView.setText(getString(R.string.share_data_info_2));
                        }
                        TextView buttonView = (TextView) findViewById(R.id.button_top);
                        if (buttonView != null) {
                            buttonView.setText(getString(R.string.share_data_login));
                        }
                        this.pageEvent = 28002;
                        this.analyticsParams.put("location", "login_extension_modal");
                    } else if (state == 3) {
                        TextView titleView = (TextView) findViewById(R.id.title);
                        if (titleView != null) {
                            titleView.setText(getString(R.string.share_data_title_3));
                        }
                        TextView infoView = (TextView) findViewById(R.id.info);
                        if (infoView != null) {
                            infoView.setText(getString(R.string.share_data_info_3));
                        }
                        TextView buttonView = (TextView) findViewById(R.id.button_top);
                        if (buttonView != null) {
                            buttonView.setText(getString(R.string.share_data_change_account));
                        }
                        this.pageEvent = 28003;
                        this.analyticsParams.put("location", "switch_account_modal");
                    }
                    // The labelled break leaves both loops, so later subscriptions cannot
                    // overwrite the screen.
                    break keys;
                }
            }
        }
        // If nothing matched, the layout's own texts remain and the top button has no click
        // handler.
        View topBar = findViewById(R.id.top_bar_layout);
        CallbackAdapter2 insetsListener = new CallbackAdapter2(this, 19);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        // Attaches the inset listener to the top bar.
        ViewInsetsHelper.setInsetsListener(topBar, insetsListener);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checked again on every start, so a user who became premium after creation is closed out
        // on the next start.
        if (ConsentUtils.isPremium()) {
            finish();
        }
        Integer num = this.pageEvent;
        if (num != null) {
            // Sent on every start, so returning to the screen tracks the page again.
            Analytics2.trackEvent(this, num, null);
        }
        AppHelper.applyTabletMargins(findViewById(R.id.tablet_layout_margin));
    }
}
