package evdarix.milibrisreader;

import androidx.work.WorkManager;

/** The app's WorkManager: enqueues built work requests. */
public final class wh8 {
    public final WorkManager a;

    private wh8(WorkManager workManager) {
        this.a = workManager;
    }

    /** The initialised WorkManager, or null when it has not been initialised. */
    public static wh8 d() {
        try {
            return new wh8(WorkManager.getInstance());
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public final void b(BuiltWorkRequest request) {
        this.a.enqueue(request.a);
    }
}
