package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * Growable char array filled while a char array field is decoded: {@code buffer} holds the
 * chars, the first {@code position} of which are set.
 */
public final class CharArrayBuilder extends Preconditions {
    public char[] buffer = new char[0];
    public int position;

    /** Grows the buffer to hold at least {@code requiredCapacity} chars, at least doubling it. */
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
