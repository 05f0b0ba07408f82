package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * Growable int array filled while an int array field is decoded: {@code buffer} holds the ints,
 * the first {@code position} of which are set.
 */
public final class IntArrayBuilder extends Preconditions {
    public int[] buffer = new int[0];
    public int position;

    /** Grows the buffer to hold at least {@code requiredCapacity} ints, at least doubling it. */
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
