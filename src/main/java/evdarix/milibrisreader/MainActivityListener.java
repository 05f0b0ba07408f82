/*
 * Serves several MainActivity callbacks from one class, with callbackType choosing the behavior of
 * each instance. onSuccess handles in-app update info, onItemChecked and onItemSelected handle tab
 * menu items, and onApplyWindowInsets pads a podcast background. In the update path, the timestamp
 * stored in the activity's shared preferences throttles how often an update flow may start, and
 * this state persists between launches.
 */
package evdarix.milibrisreader;

import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.util.concurrent.TimeUnit;

// Callbacks of MainActivity: menu item selection, in-app update results and window insets
public final class MainActivityListener implements SuccessListener, ItemSelectedListener, ItemCheckedListener, WindowInsetsListener {
    /**
     * Set once at construction. onSuccess treats 0 specially, onItemChecked treats 3 specially,
     * and onItemSelected treats 1 specially; any other value takes each method's default branch.
     */
    public final int callbackType;
    public final MainActivity activity;

    public MainActivityListener(MainActivity mainActivity, int i) {
        this.callbackType = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.callbackType;
        MainActivity mainActivity = this.activity;
        AppUpdateInfo info = (AppUpdateInfo) obj;
        switch (i) {
            case 0:
                int[] tabIds = MainActivity.tabIds;
                // A download that has finished gets the snackbar first, and the method returns
                // before the availability check.
                if (info.installStatus == 11) {
                    mainActivity.showUpdateDownloadedSnackbar();
                    return;
                }
                if (info.updateAvailability != 3) {
                    return;
                }
                try {
                    mainActivity.appUpdateManager.getClass();
                    // Restarts the flow with type 1, the same value the default branch passes for
                    // an immediate update. Failures are logged instead of propagating out of the
                    // success callback.
                    InAppUpdateLauncher.start(info, 1, mainActivity);
                    return;
                } catch (Exception e) {
                    AppUtils.logError(e);
                    return;
                }
            default:
                int[] otherTabIds = MainActivity.tabIds;
                // Only availability value 2 is considered; every other value returns without
                // starting anything.
                if (info.updateAvailability == 2) {
                    PendingIntent flexibleIntent = info.flexibleUpdateIntent;
                    boolean allowed = flexibleIntent != null;
                    boolean immediate = false;
                    // Immediate updates are used for priority 5 or when no flexible update is possible
                    if (info.updatePriority == 5 || !allowed) {
                        PendingIntent immediateIntent = info.immediateUpdateIntent;
                        if (immediateIntent != null) {
                            allowed = true;
                            immediate = true;
                        }
                    }
                    if (allowed) {
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                        // A missing key reads as 0, so on the first check the elapsed time is the
                        // whole epoch time and always exceeds the threshold.
                        long lastUpdate = sharedPreferences.getLong("fr.fentefen.lefigarov3.settings.last_in_app_update", 0L);
                        // Each update kind has its own day limit. Example: with a flexible limit
                        // of 3 days and a last attempt 2 days ago, nothing happens; at 4 days the
                        // flow starts.
                        if (!immediate && currentTimeMillis - lastUpdate > TimeUnit.DAYS.toMillis(AppConstants.appConfiguration.getAndroidInAppUpdateFlexibleDays())
                                || immediate && currentTimeMillis - lastUpdate > TimeUnit.DAYS.toMillis(AppConstants.appConfiguration.getAndroidInAppUpdateImmediateDays())) {
                            try {
                                // The timestamp is saved before the flow starts, so an attempt
                                // that then throws still counts toward the throttle.
                                sharedPreferences.edit().putLong("fr.fentefen.lefigarov3.settings.last_in_app_update", currentTimeMillis).apply();
                                mainActivity.appUpdateManager.getClass();
                                InAppUpdateLauncher.start(info, immediate ? 1 : 0, mainActivity);
                                return;
                            } catch (Exception e2) {
                                AppUtils.logError(e2);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int[] tabIds = MainActivity.tabIds;
        MainActivity mainActivity = this.activity;
        Insets insets = windowInsetsCompat.getInsets(519);
        // Only the bottom inset is applied, as bottom padding, and the insets object is returned
        // unchanged.
        mainActivity.findViewById(R.id.podcast_options_background_inset).setPadding(0, 0, 0, insets.bottom);
        return windowInsetsCompat;
    }

    @Override
    public final void onItemChecked(MenuItem menuItem) {
        int i = this.callbackType;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 3:
                int[] tabIds = MainActivity.tabIds;
                int itemId = menuItem.getItemId();
                // The comparison means "rail not visible": type 3 tracks selection only when the
                // rail is hidden, and every other type tracks it only when the rail is shown.
                if (true != mainActivity.railVisible) {
                    mainActivity.trackTabSelection(itemId);
                    return;
                }
                return;
            default:
                int[] otherTabIds = MainActivity.tabIds;
                int itemId2 = menuItem.getItemId();
                if (mainActivity.railVisible) {
                    mainActivity.trackTabSelection(itemId2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onItemSelected(MenuItem menuItem) {
        int i = this.callbackType;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 1:
                int[] tabIds = MainActivity.tabIds;
                // Type 1 selects the tab with flag true; all other types select it with false.
                mainActivity.selectTab(menuItem.getItemId(), true);
                break;
            default:
                int[] otherTabIds = MainActivity.tabIds;
                mainActivity.selectTab(menuItem.getItemId(), false);
                break;
        }
    }
}
