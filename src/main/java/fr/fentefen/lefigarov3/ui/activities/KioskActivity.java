/*
 * Hosts a KioskFragment in fragment_container. An observer from AppHelper stays registered from
 * onStart until onStop.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.KioskFragment;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.AppHelper;

public class KioskActivity extends ComponentHost {

    public SwitchingContentObserver readerSession;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiosk);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new KioskFragment(),null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each onStart replaces the stored observer. onStop passes that same one back, so the two
        // calls stay paired.
        readerSession = AppHelper.registerObserver(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppHelper.unregisterObserver(this, readerSession);
    }
}
