package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Samples kept for reuse instead of being allocated again: a list of released items, or a chain
 * of free samples starting at {@link #head}.
 */
public final class SamplePool {
    public final ArrayList<Object> items = new ArrayList<>();
    public Sample head;
}
