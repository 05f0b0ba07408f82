package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Collects the values of a JSON array while it is read; the values are handed out once.
 */
public final class ObjectBuffer {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public final int features;
    public ArrayList values;

    public ObjectBuffer(int features) {
        this.features = features;
    }

    /** A fresh buffer with the same features, ready for one array. */
    public ObjectBuffer createBuffer() {
        ObjectBuffer buffer = new ObjectBuffer(features);
        buffer.values = new ArrayList();
        return buffer;
    }
}
