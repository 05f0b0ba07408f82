package evdarix.milibrisreader;

public final class ResultHolder extends SettableResult {
    public static ResultHolder create(ResultSource source, ResultMapper mapper) {
        ResultHolder resultHolder = new ResultHolder();
        source.addCallback(new IndexedRunnable(17, resultHolder, mapper));
        return resultHolder;
    }
}
