package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * Growable float array filled while a float array field is decoded: {@code buffer} holds the
 * floats, the first {@code position} of which are set.
 */
public final class FloatArrayBuilder extends Preconditions {
    public float[] buffer = new float[0];
    public int position;

    /** Grows the buffer to hold at least {@code requiredCapacity} floats, at least doubling it. */
    @Override
    public void ensureCapacity(int requiredCapacity) {
        if (buffer.length < requiredCapacity) {
            buffer = Arrays.copyOf(buffer, Math.max(requiredCapacity, buffer.length * 2));
        }
    }

    @Override
    public int size() {
        return position;
    }

    @Override
    public Object toArray() {
        return Arrays.copyOf(buffer, position);
    }
}
