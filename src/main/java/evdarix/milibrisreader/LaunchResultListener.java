package evdarix.milibrisreader;

/**
 * Told whether an ad click opened something.
 */
public interface LaunchResultListener {
    /** Result code of a custom tab launch (5: opened). */
    void onResult(int code);

    void onLaunchResult(boolean launched);
}
