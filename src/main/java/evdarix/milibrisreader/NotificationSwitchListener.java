package evdarix.milibrisreader;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import java.util.HashMap;

import fr.fentefen.lefigarov3.LeFenbelixApplication;

/**
 * The "activate notifications" switch of an urgent article. On: notifications are turned on (a
 * stored level of 0 becomes 1) and, where the system blocks them, the switch goes back off and the
 * push pop-up or permission request is shown instead. Off: the level is stored as 1. Both then
 * renew the push subscriptions.
 */
public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ArticleFragment3 fragment;
    public final SharedPreferences preferences;
    public final int notificationLevel;

    public NotificationSwitchListener(ArticleFragment3 fragment, SharedPreferences preferences, int notificationLevel) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.notificationLevel = notificationLevel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("location", "flashBannerAlerts");
            Analytics2.trackEvent(fragment.getActivity(), 40, params);
            preferences.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();
            if (notificationLevel == 0) {
                preferences.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 1).commit();
            }
            if (!AppHelper.areNotificationsEnabled(fragment.getActivity())) {
                buttonView.setChecked(false);
                if (AppHelper.shouldShowNotificationRationale(fragment.getActivity())) {
                    AppHelper.showPushInfoPopup(fragment.getView(), "flashBannerAlerts");
                } else {
                    AppHelper.requestPushPermissionIfNeeded(fragment.getActivity(), "flashBannerAlerts");
                }
                return;
            }
        } else {
            preferences.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 1).commit();
        }
        if (fragment.getActivity() != null && fragment.getActivity().getApplication() instanceof LeFenbelixApplication) {
            ((LeFenbelixApplication) fragment.getActivity().getApplication()).subscribeToAllPushes();
        }
    }
}
