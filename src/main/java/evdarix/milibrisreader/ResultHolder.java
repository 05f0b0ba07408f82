package evdarix.milibrisreader;

public final class ResultHolder extends SettableResult {
    /** The player whose media events this result reports; no file sets it. */
    public SessionRef.Owner owner;

    public static ResultHolder create(ResultSource source, ResultMapper mapper) {
        ResultHolder resultHolder = new ResultHolder();
        source.addCallback(new IndexedRunnable(17, resultHolder, mapper));
        return resultHolder;
    }
}
