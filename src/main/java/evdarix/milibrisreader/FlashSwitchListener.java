package evdarix.milibrisreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * The flash card's switch that turns notifications on: with system notifications allowed it
 * subscribes to the pushes and hides the prompt; otherwise it undoes the switch and asks for them.
 */
public final class FlashSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Object adapter;
    public final SharedPreferences preferences;
    public final View itemView;

    public FlashSwitchListener(Object adapter, SharedPreferences preferences, View itemView) {
        this.adapter = adapter;
        this.preferences = preferences;
        this.itemView = itemView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (adapter instanceof HPFragment.HPAdapter) {
            HPFragment.HPAdapter.onNotificationsToggled((HPFragment.HPAdapter) adapter, preferences, itemView, button, checked);
            return;
        }
        // Only switching on is handled; switching off changes nothing.
        if (!checked) {
            return;
        }
        Activity activity = ((HomeAdapter) adapter).fragment.getActivity();
        preferences.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();
        StatsManager.handleStat(activity, 40, null);
        if (UtilsBase.areSystemNotificationEnabled(activity)) {
            if (activity != null && activity.getApplication() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) activity.getApplication()).subscribeToAllPushes();
            }
            itemView.findViewById(R.id.flash_enable_layout).setVisibility(View.GONE);
        } else {
            button.setChecked(false);
            if (UtilsBase.shouldShowNotificationPopUp(activity)) {
                if (activity != null) {
                    UtilsBase.showPushPopUp(activity.findViewById(R.id.push_info_pop_up_background));
                }
            } else {
                UtilsBase.requestNotificationPermission(activity);
            }
        }
    }
}
