/*
 * Provides one process-wide ServiceSupervisor and the background HandlerThread it runs on.
 * Connection and disconnection are left to subclasses. Both static accessors lock on the same
 * object. getClient calls getHandlerThread while already holding that lock, which works because
 * Java monitors are reentrant.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.Executor;

public abstract class GmsClientManager {

    public static ServiceSupervisor sharedClient;

    public abstract ConnectionResult connect(ConnectionKey userAccount, ServiceConnection connection, String str, Executor executor);

    public abstract void disconnect(ConnectionKey userAccount, ServiceConnection serviceConnection);

    public static ServiceSupervisor getClient(Context context) {
        Object obj = lock;
        synchronized (obj) {
            ServiceSupervisor client = sharedClient;
            if (client == null) {
                // The flag is set here, before the looper is chosen, so from the first call onward
                // the supervisor is built on the handler thread's looper.
                if (!threadStarted) {
                    context.getPackageName();
                    threadStarted = true;
                }
                Looper looper = threadStarted ? getHandlerThread().getLooper() : context.getMainLooper();
                // The application context is stored instead of the caller's context, so the shared
                // instance does not hold on to a particular activity.
                client = new ServiceSupervisor(context.getApplicationContext(), looper);
                sharedClient = client;
            }
            return client;
        }
    }

    public static HandlerThread getHandlerThread() {
        Object obj = lock;
        synchronized (obj) {
            Thread thread = handlerThread;
            // A thread that has died is replaced with a new, started one; 9 is passed as the
            // thread priority.
            if (thread == null || !thread.isAlive()) {
                handlerThread = new HandlerThread("GoogleApiHandler", 9);
                handlerThread.start();
                return handlerThread;
            }
            return handlerThread;
        }
    }

    public static HandlerThread handlerThread;
    public static boolean threadStarted;

    public static final Object lock = new Object();

}
