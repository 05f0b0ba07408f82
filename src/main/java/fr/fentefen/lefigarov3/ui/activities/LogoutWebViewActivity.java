/*
 * Shows a LogoutFragment under the "webview" tag in the web-view layout.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.LogoutFragment;

public class LogoutWebViewActivity extends ComponentHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the fragment below, this decrement runs on every creation, including recreation
        // after a configuration change.
        AppConstants.articleCount--;

        setContentView(R.layout.activity_webview);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only on first creation, because the fragment manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            LogoutFragment fragment = new LogoutFragment();
            transaction.add(R.id.fragment_container, fragment ,"webview");
            transaction.commitAllowingStateLoss();
        }
    }

}
