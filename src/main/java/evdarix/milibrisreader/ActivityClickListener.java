/*
 * Click handler for a UnifiedVideoActivity that branches on an action code: 0 sends analytics
 * event 20026 and performs back navigation, while every other value sends 20025, sets inPipMode
 * and enters picture-in-picture.
 */
package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

public final class ActivityClickListener implements View.OnClickListener{
    public final int action;
    public final UnifiedVideoActivity activity;

    public ActivityClickListener(UnifiedVideoActivity unifiedVideoActivity, int i) {
        this.action = i;
        this.activity = unifiedVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                String str = UnifiedVideoActivity.currentVideoId;
                this.activity.sendAnalyticsEvent(20026);
                this.activity.onBackPressed();
                return;
            default:
                String str2 = UnifiedVideoActivity.currentVideoId;
                this.activity.sendAnalyticsEvent(20025);
                // The flag is set before enterPictureInPictureMode is called, so it already reads
                // true while the mode change is under way.
                this.activity.inPipMode = true;
                this.activity.enterPictureInPictureMode();
                return;
        }
    }
}
