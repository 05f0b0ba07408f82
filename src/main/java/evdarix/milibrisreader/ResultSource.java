package evdarix.milibrisreader;

/**
 * A result base that also exposes a source handle.
 */
public interface ResultSource extends ResultBase {
    SourceHandle getSource();

    /** Runs the callback once the result can be had: at once, as it is produced on demand (no file calls ResultHolder.create). */
    default void addCallback(Runnable callback) {
        callback.run();
    }
}
