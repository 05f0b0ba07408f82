/*
 * Shows a search screen for a query from the launching intent or from saved state. On a fresh
 * start, the app configuration decides whether the AI search fragment or the classic search
 * fragment is built with that query. onSaveInstanceState keeps the query across recreation, and
 * onStart and onStop pair the observer registration through sessionHandle.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AiSearchFragment;
import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BaseFragment;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.SearchFragment;
import evdarix.milibrisreader.SwitchingContentObserver;

public class SearchActivity extends ComponentHost {
    /**
     * Search text from the "search" extra or the saved bundle; it may be null if neither holds
     * one.
     */
    public String searchQuery;
    public SwitchingContentObserver sessionHandle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_section);
        if (savedInstanceState == null) {
            // onNewIntent is reused to read the query from the launching intent.
            onNewIntent(getIntent());
        } else {
            // After recreation the query comes from the bundle, and the restored fragment is kept.
            this.searchQuery = savedInstanceState.getString("search");
        }
        if (savedInstanceState == null) {
            // The AI-search flag is read only at fresh creation; a recreated activity keeps
            // whichever fragment was built first.
            BaseFragment fragment = AppConstants.appConfiguration.isAiSearchEnabled() ? AiSearchFragment.newInstance(this.searchQuery) : SearchFragment.newInstance(this.searchQuery);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction createTransaction = AnalyticsParams.beginTransaction(supportFragmentManager);
            createTransaction.add(R.id.fragment_container, fragment, null);
            createTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Later intents only update the field; the fragment already shown keeps the query it
            // was built with.
            this.searchQuery = intent.getStringExtra("search");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate restores from.
        outState.putString("search", this.searchQuery);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.sessionHandle = AppHelper.registerRotationObserver(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppHelper.unregisterRotationObserver(this, this.sessionHandle);
    }
}
