package evdarix.milibrisreader;

/**
 * Starts a callback-based job and completes its future through the given {@link Completer};
 * returns a tag that names the job in the future's description.
 */
public interface FutureResolver {
    Object attachCompleter(Completer completer);
}
