package evdarix.milibrisreader;

import android.app.PendingIntent;

/**
 * What the app store reports about an update of the app: whether one is available (2) or already
 * running (3), the state of its download (11 downloaded), its priority and the intents that start
 * a flexible or an immediate update (null when that kind is not allowed).
 */
public final class AppUpdateInfo {
    public final int updateAvailability;
    public final int installStatus;
    public final int updatePriority;
    public final PendingIntent flexibleUpdateIntent;
    public final PendingIntent immediateUpdateIntent;

    public AppUpdateInfo(int updateAvailability, int installStatus, int updatePriority, PendingIntent flexibleUpdateIntent, PendingIntent immediateUpdateIntent) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.updatePriority = updatePriority;
        this.flexibleUpdateIntent = flexibleUpdateIntent;
        this.immediateUpdateIntent = immediateUpdateIntent;
    }
}
