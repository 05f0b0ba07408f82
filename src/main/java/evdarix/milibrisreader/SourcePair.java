/*
 * Immutable pairing of a task queue and a source result, both stored without checks.
 */
package evdarix.milibrisreader;

// Paire (source, result).
public final class SourcePair {

    public final TaskQueue source;
    public final SourceResult result;

    public SourcePair(TaskQueue source, SourceResult result) {
        this.source = source;
        this.result = result;
    }
}
