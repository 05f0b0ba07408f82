/*
 * Hosts one SolitaireFragment and lets back press close its overlays before leaving. A visible
 * rules view is hidden first and the screen is tracked again. Otherwise, while a game is in
 * progress, a visible pop-up background is hidden. The default back runs only when neither
 * applies. The window's system UI visibility is reapplied on start and on configuration change.
 */
package fr.fenbelix.crosswords.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.SolitaireFragment;

public final class SolitaireActivity extends ComponentHost {
	/**
	 * Null until onCreate. While it is null, onBackPressed goes straight to the default back.
	 */
	public SolitaireFragment solitaireFragment;

	@Override
	public final void onBackPressed() {
		boolean invokeSuper = true;

		if (solitaireFragment != null) {

			View popup = solitaireFragment.getView() != null ? solitaireFragment.getView().findViewById(R.id.solitaire_rules) : null;
			if (popup != null && popup.getVisibility() == View.VISIBLE) {
				//Close rules
				SolitaireFragment fragment = solitaireFragment;
				View innerPopup = fragment.getView() != null ? fragment.getView().findViewById(R.id.solitaire_rules) : null;
				if (innerPopup != null) {
					innerPopup.setVisibility(View.GONE);
				}
				// Only this branch re-tracks the screen; hiding the pop-up background below does
				// not.
				solitaireFragment.trackScreen();
				invokeSuper = false;
			} else if (solitaireFragment.inProgress) {
				SolitaireFragment fragment = solitaireFragment;
				View popup1 = fragment.getView() != null ? fragment.getView().findViewById(R.id.solitaire_pop_up_background) : null;
				if (popup1 != null && popup1.getVisibility() == View.VISIBLE) {

					View innerPopup = solitaireFragment.getView() != null ? solitaireFragment.getView().findViewById(R.id.solitaire_pop_up_background) : null;
					if (innerPopup != null) {
						innerPopup.setVisibility(View.GONE);
					}
					invokeSuper = false;
				}
			}
		}
		if (invokeSuper) super.onBackPressed();
	}

	@Override
	public final void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		View decorView = getWindow().getDecorView();

		decorView.setSystemUiVisibility(4870);
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_solitaire);

		// onBackPressed() reads overlay state through this field, so it must point at the fragment
		// restored or added below.
		FragmentManager fragmentManager = getSupportFragmentManager();
		solitaireFragment = (SolitaireFragment) fragmentManager.findFragmentByTag("solitaire");
		// Looking up by tag first keeps a recreated activity from adding a second fragment on top
		// of the one the FragmentManager restored.
		if (solitaireFragment == null) {
			solitaireFragment = new SolitaireFragment();
			FragmentTransaction transaction = AnalyticsParams.beginTransaction(fragmentManager);
			transaction.add(R.id.fragment_container, solitaireFragment, "solitaire");
			transaction.commit();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(4870);
	}
}
