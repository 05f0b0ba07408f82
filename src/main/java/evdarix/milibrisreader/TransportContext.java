package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Objects;

/**
 * Where and how urgently stored events are sent: the backend's name, its extras, and the priority
 * of the events.
 */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** The same backend and extras with another priority. */
    public TransportContext withPriority(Priority priority) {
        return new TransportContext(backendName, extras, priority);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TransportContext)) {
            return false;
        }
        TransportContext context = (TransportContext) other;
        return backendName.equals(context.backendName) && Arrays.equals(extras, context.extras)
                && priority == context.priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, Arrays.hashCode(extras), priority);
    }
}
