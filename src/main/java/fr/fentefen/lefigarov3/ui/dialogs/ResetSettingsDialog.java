/*
 * Asks the user to confirm a settings reset and, on confirmation, wipes the settings preferences
 * and puts dependent state back to defaults. resetSettings clears the preferences and re-applies
 * background update scheduling and night mode. It then resets the category choice columns in the
 * database, broadcasts a category change, resets stored data and requests an FCM token. Showing
 * the dialog and confirming each log a stat; cancel just closes.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.FontUtilsBase;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class ResetSettingsDialog extends DialogFragment {

	public final static String TAG = ResetSettingsDialog.class.getSimpleName();

	private void resetSettings() {
		SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit() writes synchronously, so the cleared preferences are in place before the setup
		// calls below run, unlike apply(), which writes in the background.
		editor.clear().commit();

		//Reset some stuff
		BackgroundUpdateReceiver.setupUpdate(getActivity());
		UtilsBase.setNightMode(getActivity());

		// Sets chosen and user_position to 0 in the category table. The update passes no
		// selection, so it is not limited to particular rows.
		ContentValues values = new ContentValues();
		values.put("chosen", 0);
		values.put("user_position", 0);
		getActivity().getContentResolver().update(ArticleDatabaseContract.CategoryEntry.INSTANCE.getCONTENT_URI(), values, null, null);

		// Sent after the content resolver update returns, so in-process receivers of
		// ma_une.category.changed see the reset category values.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ma_une.category.changed"));
		ArticleDatabaseService.resetDataInDatabase(getActivity());
		// Requests the FCM token as the last step, after the stored data has been reset.
		OtherDownloadService.getFcmToken(getActivity());
	}

	public static ResetSettingsDialog newInstance() {
		ResetSettingsDialog fragment = new ResetSettingsDialog();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_reset_settings, container, false);
		FontUtilsBase.applyFont(view.findViewById(R.id.settings_reset_title), ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
		FontUtilsBase.applyFont(view.findViewById(R.id.settings_reset_text), ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
		FontUtilsBase.applyFont(view.findViewById(R.id.settings_reset_cancel), ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
		FontUtilsBase.applyFont(view.findViewById(R.id.settings_rest_validate), ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
		view.findViewById(R.id.settings_reset_cancel).setOnClickListener(view1 -> dismiss());
		// Confirming resets first, then logs the stat and closes, so the stat call runs after the
		// preferences have been cleared.
		view.findViewById(R.id.settings_rest_validate).setOnClickListener(view1 -> {
			resetSettings();
			StatsManager.handleStat(getActivity(), 102, null);
			dismiss();
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Logged each time the dialog starts, including when it comes back to the foreground.
		StatsManager.handleStat(getActivity(), 101, null);
	}
}
