package evdarix.milibrisreader;

/**
 * The target a suspended {@link SuspendOperation} keeps across a suspension.
 */
public interface SavedTarget {
}
