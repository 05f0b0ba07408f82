package evdarix.milibrisreader;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service connection's messenger and the table of the service's active bindings, keyed by the
 * messenger binder they came through.
 */
public final class ServiceConnectionHolder {

    /** The active bindings of a service. */
    public static final class Connections {
        public final Map<IBinder, Object> bindings = new ConcurrentHashMap<>();
    }

    /** Holds the messenger the connection talks through. */
    public static final class MessengerHolder {
        public final Object messenger;

        public MessengerHolder(Object messenger) {
            this.messenger = messenger;
        }
    }

    public final Connections connections;
    public final MessengerHolder messengerHolder;

    public ServiceConnectionHolder(Connections connections, MessengerHolder messengerHolder) {
        this.connections = connections;
        this.messengerHolder = messengerHolder;
    }
}
