package evdarix.milibrisreader;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function1;

/**
 * Session store of the audience-measurement SDK: the visitor id and the listeners told about
 * each session event, with the context, executor and remote config the session runs with.
 */
public final class DispatcherSource {
    public final Context context;
    public final ExecutorHolder executor;
    public final RemoteConfigLoader remoteConfig;
    public final Set<Object> listeners = new LinkedHashSet<>();
    public volatile String visitorId;

    public DispatcherSource(Context context, ExecutorHolder executor, RemoteConfigLoader remoteConfig) {
        this.context = context;
        this.executor = executor;
        this.remoteConfig = remoteConfig;
    }

    /** The stored form of a session value: the key and the value, joined by '='. */
    public static String formatValue(String key, String value) {
        return key + "=" + value;
    }

    /** Tells every listener about the event. */
    @SuppressWarnings("unchecked")
    public void dispatch(Object event) {
        for (Object listener : listeners) {
            ((Function1<Object, Object>) listener).invoke(event);
        }
    }
}
