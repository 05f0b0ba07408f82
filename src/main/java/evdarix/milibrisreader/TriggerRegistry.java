package evdarix.milibrisreader;

import java.util.Set;

/**
 * Keeps the analytics events that trigger in-app messages: each campaign response replaces them
 * in {@link #sink}.
 */
public final class TriggerRegistry implements Store {
    public final TriggerSink sink;

    public TriggerRegistry(TriggerSink sink) {
        this.sink = sink;
    }

    /** Receives the names of the analytics events that trigger messages. */
    public interface TriggerSink {
        void setTriggers(Set<String> eventNames);
    }
}
