package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Builds a list of HTTP header name/value pairs, checked as they are added unless added unsafely;
 * the same type also serves as a queue of tasks that a player's event handling runs in order.
 */
public final class ComponentRegistry {
    public final int kind;
    public final ArrayList namesAndValues = new ArrayList(20);
    public final ArrayDeque queue = new ArrayDeque();
    private boolean processing;

    public ComponentRegistry(int kind) {
        this.kind = kind;
    }

    public ComponentRegistry() {
        this(0);
    }

    /** Adds a header after checking that its name and value hold only allowed characters. */
    public ComponentRegistry addHeader(String name, String value) {
        checkName(name);
        checkValue(value, name);
        return addUnsafe(name, value);
    }

    /** Adds a header as given, without checking its characters. */
    public ComponentRegistry addUnsafe(String name, String value) {
        this.namesAndValues.add(name);
        this.namesAndValues.add(value.trim());
        return this;
    }

    public HeaderList build() {
        return new HeaderList((String[]) this.namesAndValues.toArray(new String[0]));
    }

    /** The headers added so far, as the request's header list. */
    public Keyer toKeyer() {
        return new Keyer((String[]) this.namesAndValues.toArray(new String[0]));
    }

    /** Runs the queued tasks in order; a call made while they run only adds to the queue. */
    public void process() {
        if (this.processing) {
            return;
        }
        this.processing = true;
        try {
            Object task;
            while ((task = this.queue.poll()) != null) {
                ((Runnable) task).run();
            }
        } finally {
            this.processing = false;
        }
    }

    private static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char 0x" + Integer.toHexString(c) + " at " + i + " in header name: " + name);
            }
        }
    }

    private static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c <= 31 && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char 0x" + Integer.toHexString(c) + " at " + i + " in " + name + " value");
            }
        }
    }
}
