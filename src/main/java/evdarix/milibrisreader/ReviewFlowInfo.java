package evdarix.milibrisreader;

import android.app.PendingIntent;

/**
 * The review flow to launch: the intent that shows the store's review dialog, or skipped when the
 * service chose not to show it.
 */
public final class ReviewFlowInfo extends ReviewInfo {
    public final PendingIntent confirmationIntent;
    public final boolean skipped;

    public ReviewFlowInfo(PendingIntent confirmationIntent, boolean skipped) {
        this.confirmationIntent = confirmationIntent;
        this.skipped = skipped;
    }
}
