package evdarix.milibrisreader;

public final class ResultHolder extends SettableResult {
    /** The player whose media events this result reports; no file sets it. */
    public SessionRef.Owner owner;
    // The controller TaskRunnable2's kind 17 marks loaded; no file creates that kind, so no file sets it.
    public Object settings;

    public static ResultHolder create(ResultSource source, ResultMapper mapper) {
        ResultHolder resultHolder = new ResultHolder();
        source.addCallback(new IndexedRunnable(17, resultHolder, mapper));
        return resultHolder;
    }
}
