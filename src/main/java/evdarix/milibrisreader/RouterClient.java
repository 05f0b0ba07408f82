package evdarix.milibrisreader;

import android.os.Looper;

/** The app's single media router state, reached from the main thread only. */
public final class RouterClient {
    private static GlobalRouterState globalState;

    private RouterClient() {
    }

    public static void checkCallingThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The media router service must only be accessed on the application's main thread.");
        }
    }

    public static GlobalRouterState getGlobalState() {
        if (globalState == null) {
            globalState = new GlobalRouterState();
        }
        return globalState;
    }
}
