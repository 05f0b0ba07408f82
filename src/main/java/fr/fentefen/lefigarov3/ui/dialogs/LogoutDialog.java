/*
 * Asks the user to confirm signing out. Accepting logs a stat, runs logout() and shows a toast
 * before closing, while cancelling just closes. onStart logs the display and narrows the dialog
 * when a tablet margin is reported, and onConfigurationChanged repeats that sizing.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtilsBase;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class LogoutDialog extends DialogFragment {

	public final static String TAG = LogoutDialog.class.getSimpleName();

	/**
	 * Clears the login state through fullLogout first, then opens the logout web view, then
	 * refreshes the push premium subscription.
	 */
	private void logout() {
		UtilsBase.fullLogout(getContext());
		BaseActivityHelper.openLogoutWebViewActivity(getContext());
		OtherDownloadService.handlePushPremiumSubscription(getActivity());
	}

	public static LogoutDialog newInstance() {
		LogoutDialog fragment = new LogoutDialog();
		return fragment;
	}

	private void resizeScreen() {

		// Width is the screen width minus the margin on each side, e.g. 1600 px with a 200 px
		// margin gives 1200 px. With a margin of zero or less, or no view yet, the inflated width
		// is kept.
		int margin = UtilsBase.getTabletMargin(getContext());
		if (getView() != null  && margin > 0) {
			View view = getView().findViewById(R.id.main_view);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = UtilsBase.getScreenWidth(getActivity()) - (margin * 2);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resizeScreen();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_logout, container, false);
		FontUtilsBase.overrideFonts(view, ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_regular));
		view.findViewById(R.id.logout_button_cancel).setOnClickListener(view1 -> dismiss());
		view.findViewById(R.id.logout_button_accept).setOnClickListener(view1 -> {
			// The stat is logged before logout() runs, and the toast follows the logout.
			StatsManager.handleStat(getActivity(), 34, null);
			logout();
			Utils.showToast(getActivity(), 3);
			dismiss();
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		StatsManager.handleStat(getActivity(), 33, null);
		resizeScreen();
	}
}
