/*
 * Shows a dialog offering a download from Google Play, sized to 90% of the screen width. onStart
 * logs the display and applies the width, and onConfigurationChanged re-applies it. The download
 * button logs a stat naming the app before opening its Play page and closing.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class KioskDialog extends DialogFragment {

	public final static String TAG = KioskDialog.class.getSimpleName();

	public static KioskDialog newInstance() {
		KioskDialog fragment = new KioskDialog();
		return fragment;
	}

	/**
	 * Sets the main view width to 90% of the screen width, e.g. 1080 px gives 972 px; skipped
	 * while getView() is null.
	 */
	private void resizeScreen() {
		if (getView() != null) {
			View view = getView().findViewById(R.id.main_view);
			view.getLayoutParams().width = (int) (UtilsBase.getScreenWidth(getActivity()) * 0.9f);
		}
	}

	/**
	 * Recomputes the width after a configuration change such as rotation, because the screen width
	 * behind the 90% changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resizeScreen();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_kiosk, container, false);
		view.findViewById(R.id.dialog_close).setOnClickListener(view1 -> dismiss());
		// The stat is sent before the Play page opens and carries the same package id that is
		// passed to openGooglePlay.
		view.findViewById(R.id.kiosk_download).setOnClickListener(view1 -> {
			Map<String, Object> params = new HashMap<>();
			params.put("app_name", "Kiosk");
			params.put("app_id", "com.evdarix.standalone.app.lefigaro");
			params.put("location", "KioskDialog");
			StatsManager.handleStat(getActivity(), 16, params);
			UtilsBase.openGooglePlay(getActivity(), "com.evdarix.standalone.app.lefigaro");
			dismiss();
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resizing here rather than in onCreateView works because getView() returns the inflated
		// view by onStart.
		StatsManager.handleStat(getActivity(), 13009, null);
		resizeScreen();
	}
}
