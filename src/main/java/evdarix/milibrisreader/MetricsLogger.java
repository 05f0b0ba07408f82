package evdarix.milibrisreader;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function2;

/**
 * Logs the metrics of in-app messages (impressions, clicks, dismissals) and keeps the listeners
 * the app registered for them.
 */
public class MetricsLogger {
    /** Source of the installation id the metrics are sent with. */
    public final Object source;
    public final Executor executor;
    public final Listeners listeners = new Listeners();
    private final Function2<String, Bundle, ?> analytics;

    public MetricsLogger(Object source, Executor executor, Function2<String, Bundle, ?> analytics) {
        this.source = source;
        this.executor = executor;
        this.analytics = analytics;
    }

    /** Sends one analytics event about the message; {@code fromUserAction} is sent with it. */
    public void logEvent(FiamMessage message, String eventName, boolean fromUserAction) {
        Bundle params = new Bundle();
        params.putBoolean("_ndt", fromUserAction);
        HeadlessLog.debug("Sending event=" + eventName + " params=" + params);
        analytics.invoke(eventName, params);
    }

    /** Listeners registered by the app, each with the executor it runs on. */
    public static final class Listeners {
        public final Map<Object, Executor> clickListeners = new LinkedHashMap<>();
        public final Map<Object, Executor> dismissListeners = new LinkedHashMap<>();
    }
}
