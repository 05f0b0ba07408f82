/*
 * Hosts a SevenLettersFragment whose game_type argument comes from the launching intent, or from
 * saved state after recreation. It also remembers whether the launch carried is_from_push. When
 * is_from_push is set, back opens another screen through the application object and finishes, in
 * place of the normal back handling. The window's system UI visibility is reapplied with the same
 * value on start and on configuration change.
 */
package fr.fenbelix.crosswords.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.SevenLettersFragment;

public final class SevenLettersActivity extends ComponentHost {
	/**
	 * Stays 2 when neither the intent nor the saved state supplies game_type. For example, an
	 * intent with no extras yields 2.
	 */
	public Integer gameType = 2;
	public boolean isFromPush;

	@Override
	public final void onBackPressed() {
		boolean superCall;

		if (isFromPush) {
			// A null context also enters this branch. The cast then yields null, and the null
			// check below skips openActivity.
			if (getApplicationContext() == null || getApplicationContext() instanceof AppApplication) {
				LeFenbelixApplication leFenbelixApplication = (LeFenbelixApplication) ((AppApplication) getApplicationContext());

				if (leFenbelixApplication != null) {
					leFenbelixApplication.openActivity(this, 2, null);
				}
			}

			// Finishing here with superCall false replaces the default back action rather than
			// adding to it.
			finish();

			superCall = false;
		} else {
			superCall = true;
		}

		if (superCall) {
			super.onBackPressed();
		}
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

		setContentView(R.layout.activity_seven_letters);

		// On a fresh launch onNewIntent is reused to read the extras. On recreation the saved
		// bundle is used instead, so the values written in onSaveInstanceState survive.
		if (savedInstanceState == null) {
			Intent intent = getIntent();

			onNewIntent(intent);
		} else {
			gameType = savedInstanceState.getInt("game_type");
			isFromPush = savedInstanceState.getBoolean("is_from_push", false);
		}

		if (gameType != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = AnalyticsParams.beginTransaction(fragmentManager);
			int type = gameType;
			Fragment fragChallenge = new SevenLettersFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("game_type", type);
			fragChallenge.setArguments(arguments);
			// replace runs on every onCreate, so after recreation any fragment restored in
			// R.id.container is swapped for a new one built from the current gameType.
			transaction.replace(R.id.container, fragChallenge, null);
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public final void onNewIntent(@NonNull Intent intent) {
		super.onNewIntent(intent);

		gameType = intent.getIntExtra("game_type", 2);
		isFromPush = intent.getBooleanExtra("is_from_push", false);
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle bundle) {
		super.onSaveInstanceState(bundle);

		bundle.putInt("game_type", gameType != null ? gameType : 2);
		bundle.putBoolean("is_from_push", isFromPush);
	}

	@Override
	public final void onStart() {
		super.onStart();

		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(4870);
	}
}
