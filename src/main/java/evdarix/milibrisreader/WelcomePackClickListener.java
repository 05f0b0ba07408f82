/*
 * Click handler for the welcome-pack story screen, with action choosing the behavior. Action 0
 * tracks an event and goes back, and action 1 goes back without tracking. Action 2 tracks an
 * event, stores the next show time from the reminder delay and finishes the activity. Any other
 * action tracks an event, passes the next-sequence delay to
 * LaunchHelper.scheduleWelcomePackDownload and finishes.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import fr.fentefen.lefigarov3.data.model.WelcomePackStoryData;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity;

import java.util.concurrent.TimeUnit;

final public class WelcomePackClickListener implements
View.OnClickListener {
    final public int action;
    final public WelcomePackStoryActivity activity;

    public WelcomePackClickListener(WelcomePackStoryActivity welcomePackStoryActivity, int action) {
        this.action = action;
        this.activity = welcomePackStoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SharedPreferences.Editor editorEdit;
        WelcomePackStoryData welcomePackStoryData;
        int clickAction = this.action;
        // Stays 0 days when the activity has no story data, so the stored show time becomes now or
        // the scheduled delay becomes zero.
        int delayDays = 0;
        WelcomePackStoryActivity welcomePackStoryActivity = this.activity;
        switch (clickAction) {
            case 0:
                int closePosition = WelcomePackStoryActivity.DEFAULT_POSITION;
                Analytics2.trackEvent(welcomePackStoryActivity, 24004, welcomePackStoryActivity.buildAnalyticsParams());
                // Back handling goes through the activity's own onBackPressed, so any back logic
                // it has also runs for this button.
                welcomePackStoryActivity.onBackPressed();
                return;
            case 1:
                int backPosition = WelcomePackStoryActivity.DEFAULT_POSITION;
                welcomePackStoryActivity.onBackPressed();
                return;
            case 2:
                int remindPosition = WelcomePackStoryActivity.DEFAULT_POSITION;
                Analytics2.trackEvent(welcomePackStoryActivity, 24006, welcomePackStoryActivity.buildAnalyticsParams());
                WelcomePackStoryData reminderStoryData = welcomePackStoryActivity.storyData;
                if (reminderStoryData != null) {
                    delayDays = reminderStoryData.getReminderDelay();
                }
                SharedPreferences sharedPreferences = welcomePackStoryActivity.getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Context.MODE_PRIVATE);
                // A missing preferences object or editor skips the write instead of failing, and
                // the activity still finishes below.
                if (sharedPreferences != null && (editorEdit = sharedPreferences.edit()) != null) {
                    boolean flagEnabled = AppConstants.adsEnabled;
                    // The show time is now plus the delay in milliseconds; a delay of 3 days adds
                    // 259,200,000 ms.
                    SharedPreferences.Editor editorPutLong = editorEdit.putLong("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(delayDays));
                    if (editorPutLong != null) {
                        // apply commits asynchronously, so finish runs without waiting for the
                        // write.
                        editorPutLong.apply();
                    }
                }
                welcomePackStoryActivity.finish();
                return;
            default:
                int nextPosition = WelcomePackStoryActivity.DEFAULT_POSITION;
                Analytics2.trackEvent(welcomePackStoryActivity, 24007, welcomePackStoryActivity.buildAnalyticsParams());
                welcomePackStoryData = welcomePackStoryActivity.storyData;
                if (welcomePackStoryData != null) {
                    // The next-sequence delay is read only when story data exists; otherwise 0
                    // days is passed on.
                    delayDays = welcomePackStoryData.getNextSequenceDelay();
                }
                LaunchHelper.scheduleWelcomePackDownload(welcomePackStoryActivity, delayDays);
                // The activity finishes right after scheduling, without waiting for the scheduled
                // work.
                welcomePackStoryActivity.finish();
                return;
        }
    }
}
