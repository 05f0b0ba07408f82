package evdarix.milibrisreader;

/**
 * Tells whether this device is a test device for in-app messages: it is once a fetched campaign
 * is a test message. A fresh install counts as such for its first five fetches.
 */
public final class TestDeviceTracker {
    public final PreferenceStore preferences;
    public boolean isTestDevice;
    public boolean isFreshInstall;
    public int fetchCount;

    public TestDeviceTracker(PreferenceStore preferences, boolean isTestDevice, boolean isFreshInstall) {
        this.preferences = preferences;
        this.isTestDevice = isTestDevice;
        this.isFreshInstall = isFreshInstall;
    }
}
