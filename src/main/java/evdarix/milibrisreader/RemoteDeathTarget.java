package evdarix.milibrisreader;

import android.os.IBinder;
import java.util.ArrayList;

/**
 * Connection to the store's app update service: once bound, its binder is watched for death and
 * the tasks queued while linking run.
 */
public class RemoteDeathTarget extends BinderDeathTarget {
    public AppUpdateService updateService;
    public boolean linking;
    public final ArrayList<Object> pendingTasks = new ArrayList<>();
    public final IBinder.DeathRecipient deathRecipient = new DeathHandler(this, 3);

    public RemoteDeathTarget(String serviceName) {
        super(serviceName);
    }

    @Override
    public void resetService() {
        super.resetService();
        updateService = null;
    }
}
