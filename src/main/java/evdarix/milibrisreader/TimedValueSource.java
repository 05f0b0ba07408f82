package evdarix.milibrisreader;

import java.util.List;

/**
 * A timeline of values (such as caption formats or cues): event times by index, and the values in
 * force at a given time.
 */
public interface TimedValueSource {
    /** Index of the first event after {@code time}, or -1 when there is none. */
    int indexAfter(long time);

    long timeAt(int index);

    List valuesAt(long time);

    int valueCount();
}
