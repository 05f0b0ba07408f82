package evdarix.milibrisreader;

/** Activates the social SDK's app events once per process, when auto-logging is on. */
public final class SdkActivator {
    public static final SdkActivator instance = new SdkActivator();
    /** Set once the activation task has been submitted. */
    public static boolean started;

    private SdkActivator() {
    }
}
