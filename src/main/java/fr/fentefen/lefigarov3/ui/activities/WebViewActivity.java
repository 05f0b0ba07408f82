/*
 * Hosts a single web view fragment built from a URL, a type and a data string, read from the
 * launching intent's extras on first creation and from saved state after re-creation.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AnalyticsParams;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ComponentHost;
import fr.fentefen.lefigarov3.ui.fragments.WebViewFragment;

public class WebViewActivity extends ComponentHost {

	public String url;
	public String type;
	public String data;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, re-creation included, so the shared article counter drops once
		// for each instance created.
		AppConstants.articleCount--;
		setContentView(R.layout.activity_webview);

		if(savedInstanceState == null) {
			onNewIntent(getIntent());
		} else {
			url = savedInstanceState.getString("url");
			data = savedInstanceState.getString("data");
			type = savedInstanceState.getString("type");
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment manager restores the tagged fragment after re-creation, so a new one is
		// added only when none is found.
		if(fragmentManager.findFragmentByTag("webview") == null) {
			FragmentTransaction transaction = AnalyticsParams.beginTransaction(fragmentManager);
			transaction.add(R.id.fragment_container,
					WebViewFragment.newInstance(url, type, data), "webview");
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent with no extras leaves the three fields as they were; a later intent only
		// updates the fields and does not rebuild the fragment.
		if(intent.getExtras() != null){
			url = intent.getStringExtra("url");
			type = intent.getStringExtra("type");
			data = intent.getStringExtra("data");
			AppHelper.trackPushOpen(this, intent);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
		outState.putString("type", type);
		outState.putString("data", data);
	}
}
