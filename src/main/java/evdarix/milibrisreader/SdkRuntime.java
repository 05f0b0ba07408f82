package evdarix.milibrisreader;

import android.os.HandlerThread;

/**
 * Process-wide pieces of the ads SDK: its clock and the background thread its service clients
 * run their callbacks on.
 */
public final class SdkRuntime {
    public static final SdkRuntime instance = new SdkRuntime();
    public static final SdkRuntime INSTANCE = instance;
    public static final Clock clock = new Clock();
    public static final Clock CLOCK = clock;

    public final HandlerThread threads;
    public final PrefsHolder prefsHolder = new PrefsHolder();
    public final DialogUtils utils = new DialogUtils();
    public final Logger logger = Logger.get();
    /** Holds the context crashes on the ads SDK's main-thread tasks are reported with. */
    public final CrashReporter contextHolder = CrashReporter.getInstance();
    /** Where the ads SDK's internal errors are reported, each with a short tag. */
    public final CrashReporter errorReporter = contextHolder;

    private SdkRuntime() {
        threads = new HandlerThread("SdkRuntime");
        threads.start();
    }
}
