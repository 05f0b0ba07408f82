package evdarix.milibrisreader;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

/**
 * Asks the Play Store whether an update of the app is available, and tells the registered
 * listeners how its download goes. The Play Store's update service is not reachable in this
 * build, so update requests fail.
 */
public final class AppUpdateManagerImpl {
    public final InstallListenerRegistry registry;
    private final Context context;

    public AppUpdateManagerImpl(Context context) {
        this.context = context;
        this.registry = new InstallListenerRegistry(context);
    }

    /** A task completing with the AppUpdateInfo of the installed app. */
    public PendingTask requestUpdateInfo() {
        return unavailable();
    }

    /** Installs the downloaded update, restarting the app. */
    public PendingTask completeUpdate() {
        return unavailable();
    }

    private PendingTask unavailable() {
        return new PendingTask(Tasks.forException(new IllegalStateException("The Play Store update service is not available for " + context.getPackageName())));
    }
}
