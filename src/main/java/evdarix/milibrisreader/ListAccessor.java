package evdarix.milibrisreader;

import java.util.List;

/**
 * Reads, clears and merges the {@link List} stored in a field of an object at a given offset.
 */
public abstract class ListAccessor {

    /**
     * Shared instances, created once when the class loads.
     */
    public static final ArrayListFactory arrayListFactory = new ArrayListFactory();

    public static final UnmodifiableListFactory unmodifiableListFactory = new UnmodifiableListFactory();

    /**
     * Clear the {@link List} of the provided field.
     */
    public abstract void clearList(final Object target, final long offset);

    /**
     * Read the {@link List} of the provided field.
     */
    public abstract List readList(final Object target, final long offset);

    /**
     * Merge the given source into the {@link List} field of the target.
     */
    public abstract void mergeList(final GeneratedMessageBase in, Object target, long offset);
}
