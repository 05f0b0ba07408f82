/*
 * Shows a single category in a CategoryFragment, taking the category id, feed URL, labels, ranking
 * type and location either from intent extras or from a deep link URI. onNewIntent parses the
 * intent into these fields, onCreate adds the fragment only on a fresh start, and
 * onSaveInstanceState stores the same six fields so a recreated activity keeps them. A rotation
 * observer is registered in onStart and released in onStop through the shared session field.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.CategoryFragment;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.PushRegistrationHelper;
import evdarix.milibrisreader.SwitchingContentObserver;

public class SingleSectionCategoryActivity extends ComponentHost {
    public long categoryId = 0L;
    public String url;
    public String label;
    public String displayLabel;
    public String typeRanking;
    public String location;
    public SwitchingContentObserver session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_section);

        AppConstants.articleCount--;

        // On recreation the fragment manager restores the earlier CategoryFragment itself, so the
        // fragment is added only when there is no saved state; adding it again would stack a
        // second copy in the container.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            categoryId = savedInstanceState.getLong("category_id", 0L);
            url = savedInstanceState.getString("url");
            label = savedInstanceState.getString("label");
            displayLabel = savedInstanceState.getString("display_label");
            typeRanking = savedInstanceState.getString("type_ranking");
            location = savedInstanceState.getString("location");
        }

        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = AnalyticsParams.beginTransaction(fm);

            ft.add(R.id.fragment_container, CategoryFragment.newInstance(
                    categoryId, label, displayLabel, url, typeRanking, location, false), null);
            // Allowing state loss keeps the commit from throwing if the activity state was already
            // saved.
            ft.commitAllowingStateLoss();
        }

        AppHelper.setupPushInfoPopup(findViewById(R.id.push_info_pop_up_background), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Push-open tracking runs before the null check, so it receives the intent even when it is
        // null.
        AppHelper.trackPushOpen(this, intent);
        if (intent == null) return;

        String action = intent.getAction();
        String dataString = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
            // The full-section link is tested first, so a URI that also contains the category link
            // is parsed by this branch.
            if (dataString.contains(getString(R.string.full_section_deeplink))) {
                StringTokenizer st = new StringTokenizer(dataString, "/");

                List<String> params = new ArrayList<>();
                boolean add = false;
                // Collects every non-empty path segment after the first one equal to the marker
                // segment; for a URI ending in <marker>/42, params is [42].
                while (st.hasMoreTokens()) {
                    String param = st.nextToken();

                    if (TextUtils.isEmpty(param)) continue;

                    if (add) {
                        params.add(param);
                    } else if (param.equals(getString(R.string.full_section_deeplink_without_slash))) {
                        add = true;
                    }
                }

                // One segment is a category id; an unparsable value leaves categoryId unchanged,
                // which is 0 on a fresh start.
                if (params.size() == 1) {
                    try {
                        categoryId = Long.parseLong(params.get(0));
                    } catch (Exception e) {
                    }
                } else if (params.size() >= 2) {
                    categoryId = 74097L;
                    try {
                        url = new String(Base64.decode(params.get(0), Base64.DEFAULT), "UTF-8");
                    } catch (Exception e) {
                    }
                    typeRanking = params.get(1);
                    if (params.size() >= 3) {
                        try {
                            label = new String(Base64.decode(params.get(2), Base64.DEFAULT), "UTF-8");
                        } catch (Exception e) {
                        }
                    }
                }

            } else if (dataString.contains(getString(R.string.category_deeplink))) {
                // Takes the text after the last slash; a trailing slash yields an empty string,
                // which fails to parse and leaves categoryId as it was.
                String catIdStr = dataString.substring(dataString.lastIndexOf("/") + 1);
                try {
                    categoryId = Long.parseLong(catIdStr);
                } catch (NumberFormatException e) {
                }
            }

        } else {
            // Intents that are not VIEW deep links read plain extras; a missing category id
            // becomes 0 and missing strings become null.
            categoryId = intent.getLongExtra("category_id", 0L);
            url = intent.getStringExtra("url");

            label = intent.getStringExtra("label");
            displayLabel = intent.getStringExtra("display_label");

            typeRanking = intent.getStringExtra("type_ranking");
            location = intent.getStringExtra("location");
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The push helper sees every result first; the extra steps apply only to this one request
        // code and only when the first permission was granted. An empty result array, as after a
        // cancelled request, skips them.
        PushRegistrationHelper.handlePermissionResult(this, requestCode, grantResults);
        if (requestCode == 12810) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppHelper.enableNotificationSettings(this);
                AppHelper.sendBroadcastAction(this, "fenbelix.action.PUSH_ENABLED");
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("category_id", categoryId);
        outState.putString("label", label);
        outState.putString("display_label", displayLabel);
        outState.putString("url", url);
        outState.putString("type_ranking", typeRanking);
        outState.putString("location", location);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The session returned here is the handle onStop passes back to unregister the observer.
        session = AppHelper.registerRotationObserver(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppHelper.unregisterRotationObserver(this, session);
    }
}
