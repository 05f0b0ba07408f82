/*
 * Shows the newsletter screen and holds an observer registration for as long as the activity is
 * started. onStart registers the observer and keeps the returned handle in sessionHandle, and
 * onStop hands that same handle back to unregister it.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.NewsletterFragment;
import evdarix.milibrisreader.SwitchingContentObserver;

/**
 * Hosts NewsletterFragment in fragment_container.
 */
public class NewsletterActivity extends ComponentHost {
    /**
     * Replaced on each onStart and passed back in the matching onStop, so each start and stop pair
     * uses one handle.
     */
    public SwitchingContentObserver sessionHandle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Throws NullPointerException if no fragment manager is returned.
        supportFragmentManager.getClass();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Runs only on a fresh onCreate; a recreated activity keeps its restored fragment.
            transaction.add(R.id.fragment_container, new NewsletterFragment(), null);
            // The commit goes through even if state has already been saved.
            transaction.commitAllowingStateLoss();
        }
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
