/*
 * Shows the background update settings screen and keeps three values in a private
 * SharedPreferences file: the enabled flag, the Wi-Fi flag and a frequency index. onCreateView
 * loads them into two switches and a radio group, then attaches listeners that write each change
 * back at once. Toggling the main switch or picking a frequency also calls
 * BackgroundUpdateReceiver.setupBackgroundUpdate so scheduling follows the new values; the Wi-Fi
 * switch only stores its flag. handleBackgroundSwitch dims and locks the dependent controls while
 * updates are off. onResume and onPause send stats, the latter summarising the current choices.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.Stats;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.Utils;

public class BackgroundUpdateFragment extends BaseFragment {
	
	
	/**
	 * Position i is the stored frequency index and also picks periods[i] in onPause, so both
	 * arrays must keep the same order and length; the default index 1 selects radioOften2.
	 */
	static final int[] RADIO_BUTTONS = new int[] {
			R.id.radioOften1,
			R.id.radioOften2,
			R.id.radioOften3,
			R.id.radioOften4,
			};
	private Switch mBackgroundSwitch;
	private Switch mWifiSwitch;
	private RadioGroup mRadioGroup;
	
	private View mWifiView;
	private View mOftenView;
	
	/**
	 * Kept in step with the main switch by handleBackgroundSwitch.
	 */
	private boolean mIsBackgroundDownload;
	
	public static BackgroundUpdateFragment newInstance() {
		return new BackgroundUpdateFragment();
	}

	@Override
	protected void saveState(Bundle outState) {
		
	}

	@Override
	protected void restoreState(Bundle inState) {
		
	}
	
	@Override
	protected void populateArguments(Bundle inState) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.lecture_settings_update, container, false);
		
		SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE); //$NON-NLS-1$
		mIsBackgroundDownload = preferences.getBoolean("fr.fentefen.lefigarov3.settings.background", false); //$NON-NLS-1$
		boolean wifi = preferences.getBoolean("fr.fentefen.lefigarov3.settings.background.wifi", true); //$NON-NLS-1$
		int often = preferences.getInt("fr.fentefen.lefigarov3.settings.background.often", 1); //$NON-NLS-1$
		
		mBackgroundSwitch = (Switch) ret.findViewById(R.id.switchBackground);
		mWifiSwitch = (Switch) ret.findViewById(R.id.switchWifi);
		mRadioGroup = (RadioGroup) ret.findViewById(R.id.radioGroupOften);
		
		mWifiView = ret.findViewById(R.id.viewWifi);
		mOftenView = ret.findViewById(R.id.viewOften);
		
		mBackgroundSwitch.setChecked(mIsBackgroundDownload);
		mWifiSwitch.setChecked(wifi);
		// The stored index is used directly, so it must lie between 0 and 3 or the lookup throws.
		mRadioGroup.check(RADIO_BUTTONS[often]);
		
		// Passing true only applies enabled state and alpha, without writing the flag or
		// rescheduling, since nothing has changed yet.
		handleBackgroundSwitch(true);
		
		Utils.overrideFonts(ret);
		
		// Listeners are attached only after the initial setChecked and check calls, so restoring
		// saved values fires no writes.
		mBackgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleBackgroundSwitch(false);
			}
		});
		
		mWifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit() //$NON-NLS-1$
					.putBoolean("fr.fentefen.lefigarov3.settings.background.wifi", isChecked).apply(); //$NON-NLS-1$
			}
		});
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked id back to its index; an id matching no entry stores nothing,
				// yet rescheduling below still runs.
				for (int i=0; i<RADIO_BUTTONS.length; i++) {
					if (RADIO_BUTTONS[i] == checkedId) {
						getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit() //$NON-NLS-1$
							.putInt("fr.fentefen.lefigarov3.settings.background.often", i).apply(); //$NON-NLS-1$
					}
				}
				BackgroundUpdateReceiver.setupBackgroundUpdate(getActivity());
			}
		});
		
		ret.findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		
		return ret;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Stats.addStat(getActivity(), "Parametres::Mise_a_jour::Mise_a_jour::Mise_a_jour"); //$NON-NLS-1$
	}
	
	@Override
	public void onPause() {
		super.onPause();
		final String[] periods = new String[] {
				"1_hour", //$NON-NLS-1$
				"2_hours", //$NON-NLS-1$
				"12_hours", //$NON-NLS-1$
				"24_hours", //$NON-NLS-1$
		};
		StringBuilder msg = new StringBuilder();
		// With updates on, Wi-Fi off and the second button checked, msg becomes "On_Off_2_hours".
		msg.append(mBackgroundSwitch.isChecked() ? "On" : "Off").append("_"); //$NON-NLS-1$ //$NON-NLS-2$
		msg.append(mWifiSwitch.isChecked() ? "On" : "Off").append("_"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i=0; i<RADIO_BUTTONS.length; i++) {
			if (RADIO_BUTTONS[i] == mRadioGroup.getCheckedRadioButtonId()) {
				msg.append(periods[i]);
			}
		}
		Stats.addStat(getActivity(), "Parametres::Mise_a_jour::"+msg+"::"+msg, null, 1); //$NON-NLS-1$
	}
	
	/**
	 * Reads the main switch into mIsBackgroundDownload and sets clickability and alpha of the
	 * Wi-Fi and frequency controls from it; only when first is false does it also save the flag
	 * and reschedule.
	 */
	final void handleBackgroundSwitch(boolean first) {
		mIsBackgroundDownload = mBackgroundSwitch.isChecked();
		mWifiSwitch.setClickable(mIsBackgroundDownload);
		// Each radio button is locked one by one because the group's own clickability does not
		// reach its children.
		for (int i=0; i<mRadioGroup.getChildCount(); i++) {
			mRadioGroup.getChildAt(i).setClickable(mIsBackgroundDownload);
		}
		
		if (!mIsBackgroundDownload) {
			mWifiView.setAlpha(0.5f);
			mOftenView.setAlpha(0.5f);
		} else {
			mWifiView.setAlpha(1f);
			mOftenView.setAlpha(1f);
		}
		
		if (!first) {
			getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit() //$NON-NLS-1$
				.putBoolean("fr.fentefen.lefigarov3.settings.background", mIsBackgroundDownload).apply(); //$NON-NLS-1$
			
			BackgroundUpdateReceiver.setupBackgroundUpdate(getActivity());
		}
	}
	
}
