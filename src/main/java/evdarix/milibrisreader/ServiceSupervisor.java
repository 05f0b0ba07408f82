package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashMap;

/**
 * Keeps one service connection per key for the clients of Google Play services; its handler
 * releases idle connections and times out binds that get no callback.
 */
public final class ServiceSupervisor {
    public final Context context;
    public final HashMap<ConnectionKey, ServiceConnectionRecord> connections = new HashMap<>();
    public final Handler handler;
    public final ConnectionTracker connectionTracker = ConnectionTracker.getInstance();

    public ServiceSupervisor(Context context, Looper looper) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper, new ServiceMessageHandler(this, 5));
    }
}
