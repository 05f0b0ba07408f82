package evdarix.milibrisreader;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client side of the measurement service: its registered event listeners and, once bound, the
 * remote service; calls that cannot run on the caller's thread run on the service thread.
 */
public final class MeasurementHost {
    /** The bound measurement service. */
    public interface RemoteService {
        void registerOnMeasurementEventListener(MeasurementListener listener) throws RemoteException;
    }

    public final ArrayList listeners = new ArrayList();
    public volatile RemoteService remoteService;
    private final ExecutorService dynamiteThread = Executors.newSingleThreadExecutor();

    public void runOnDynamite(Runnable task) {
        dynamiteThread.execute(task);
    }
}
