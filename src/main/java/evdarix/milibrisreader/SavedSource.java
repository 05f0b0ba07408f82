package evdarix.milibrisreader;

/**
 * The source a suspended {@link SuspendOperation} keeps across a suspension.
 */
public interface SavedSource {
}
