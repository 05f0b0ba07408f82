package evdarix.milibrisreader;

import android.content.Context;

import com.iab.omid.library.smartadserver1.Omid;

/**
 * Argument and state checks shared by the library code, the Open Measurement activation they
 * depend on, and the base of the growable primitive-array builders (ensureCapacity, size,
 * toArray).
 */
public abstract class Preconditions {

    /** Activation state of the Open Measurement SDK, as left by {@link #activate(Context)}. */
    public static final State STATE = new State();

    /** Whether the Open Measurement SDK is active. */
    public static final class State {
        public volatile boolean activated;
    }

    /** Grows the storage to hold at least {@code requiredCapacity} values. */
    public abstract void ensureCapacity(int requiredCapacity);

    /** Number of values written so far. */
    public abstract int size();

    /** The values written so far, as a primitive array. */
    public abstract Object toArray();

    /** Makes room in {@code builder} for one more value. */
    public static void checkCapacity(Preconditions builder) {
        builder.ensureCapacity(builder.size() + 1);
    }

    /** Makes room in {@code builder} for one more value. */
    public static void ensureRoom(Preconditions builder) {
        checkCapacity(builder);
    }

    /** Activates the Open Measurement SDK and records the result in {@link #STATE}. */
    public static void activate(Context context) {
        Omid.activate(context.getApplicationContext());
        STATE.activated = Omid.isActive();
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Checks {@code expression}; the message is {@code template} with %s replaced by {@code arg}. */
    public static void checkArgument(boolean expression, String template, Object arg) {
        if (!expression) {
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(arg)));
        }
    }

    /** Checks a value read from media data; a failed check is an illegal argument. */
    public static void checkCondition(boolean expression) {
        checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Returns {@code index} when it is in [0, size). */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of [0, " + size + ")");
        }
        return index;
    }
}
