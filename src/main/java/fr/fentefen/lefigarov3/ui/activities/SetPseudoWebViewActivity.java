/*
 * Shows LoginWebViewFragment in the webview layout under the tag "webview". The fragment is added
 * only when there is no saved state, so a recreated activity keeps its restored fragment.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.LoginWebViewFragment;

public class SetPseudoWebViewActivity extends ComponentHost {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lowers the shared counter by one every time onCreate runs, including on recreation.
        AppConstants.articleCount--;
        setContentView(R.layout.activity_webview);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Throws NullPointerException if no fragment manager is returned.
        supportFragmentManager.getClass();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new LoginWebViewFragment(), "webview");
            transaction.commitAllowingStateLoss();
        }
    }
}
