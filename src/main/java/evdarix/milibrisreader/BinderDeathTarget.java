package evdarix.milibrisreader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Connection to a store service bound on demand. Calls wait in {@link #pendingCalls} until the
 * service is bound; when its binder dies they fail and the service is forgotten.
 */
public class BinderDeathTarget {
    private static final Object HANDLER_LOCK = new Object();
    private static Handler sharedHandler;

    public final String serviceName;
    public final Logger logger;
    public final Object lock = new Object();
    public final AtomicReference<IInterface> boundService = new AtomicReference<>();
    public final List<Object> pendingCalls = new ArrayList<>();
    public final Set<Object> callbacks = new HashSet<>();

    public BinderDeathTarget(String serviceName) {
        this.serviceName = serviceName;
        this.logger = new Logger(serviceName);
    }

    /** The thread the connection's work runs on, shared by all connections. */
    public Handler getHandler() {
        synchronized (HANDLER_LOCK) {
            if (sharedHandler == null) {
                HandlerThread thread = new HandlerThread(serviceName, 10);
                thread.start();
                sharedHandler = new Handler(thread.getLooper());
            }
            return sharedHandler;
        }
    }

    /** Forgets the bound service, so the next call binds again. */
    public void resetService() {
        boundService.set(null);
    }

    /** Log of a store service connection; messages are format strings. */
    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String format, Object... args) {
            Log.d(tag, String.format(Locale.US, format, args));
        }

        public void info(String format, Object... args) {
            Log.i(tag, String.format(Locale.US, format, args));
        }

        public void log(String format, Object... args) {
            info(format, args);
        }

        public void warning(String format, Object... args) {
            Log.w(tag, String.format(Locale.US, format, args));
        }

        public void error(Throwable error, String format, Object... args) {
            Log.e(tag, String.format(Locale.US, format, args), error);
        }
    }
}
