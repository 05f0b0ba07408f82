/*
 * Shows a PleiadsFragment for one pleiads id or url, both taken from the launching intent. A VIEW
 * deep link supplies the id from its data uri. Other intents carry "url" and "pleiads_id" extras.
 * Both values go into the saved state bundle, so a recreated activity restores them instead of
 * rereading the intent. When neither value is present, the activity finishes before it inflates
 * any layout.
 */
package fr.fenbelix.pleiads.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ComponentHost;
import fr.fenbelix.pleiads.ui.fragments.PleiadsFragment;

public class PleiadsActivity extends ComponentHost {

    /**
     * Either field may be null, but the activity needs at least one of them to stay open.
     */
    public String url;
    public String pleiadsId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first launch the values come from the starting intent through onNewIntent; on
        // recreation they come from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            url = savedInstanceState.getString("url");
            pleiadsId = savedInstanceState.getString("pleiads_id");
        }

        // For example, a VIEW intent with no data and no extras leaves both fields null, so the
        // activity closes.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(pleiadsId)) {
            finish();
            return;
        }

        setContentView(R.layout.pleiads_activity_pleiads);
        // On recreation the fragment manager restores the fragment added at first launch.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(
                R.id.container,
                PleiadsFragment.newInstance(pleiadsId, url, true),
                null);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("pleiads_id", pleiadsId);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The fields change only for a recognised intent, so an intent that matches neither branch
        // keeps the earlier values; a later intent updates the fields but does not replace the
        // fragment already shown.
        if (intent != null) {
            String action = intent.getAction();
            String uri = intent.getDataString();
            if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                try {
                    // the last path segment of the deep link is the pleiads id
                    pleiadsId = uri.substring(uri.lastIndexOf("/") + 1);
                } catch (Exception e) {
                    // Errors are logged only when the application object is an AppApplication;
                    // otherwise they are dropped.
                    if (getApplication() instanceof AppApplication) {
                        AppHelper.logError(e);
                    }
                }
            } else if (intent.getExtras() != null) {
                url = intent.getStringExtra("url");
                pleiadsId = intent.getStringExtra("pleiads_id");
            }
        }
    }

}
