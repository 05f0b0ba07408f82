package evdarix.milibrisreader;

import androidx.work.WorkManager;

/** The app's WorkManager: enqueues built work requests. */
public final class AppWorkManager {
    public final WorkManager a;

    private AppWorkManager(WorkManager workManager) {
        this.a = workManager;
    }

    /** The initialised WorkManager, or null when it has not been initialised. */
    public static AppWorkManager d() {
        try {
            return new AppWorkManager(WorkManager.getInstance());
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public final void b(BuiltWorkRequest request) {
        this.a.enqueue(request.a);
    }
}
