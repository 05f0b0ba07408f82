package evdarix.milibrisreader;

/**
 * Follows whether the app is in the foreground while observing is on, and tells its listener
 * each time that changes.
 */
public class StateObserverBase {
    public boolean observing;
    public boolean foreground;
    public VolumeMonitor listener;

    public void onForegroundChanged(boolean foreground) {
        VolumeMonitor monitor = this.listener;
        if (this.observing && monitor != null) {
            monitor.onForegroundChanged(foreground);
        }
    }
}
