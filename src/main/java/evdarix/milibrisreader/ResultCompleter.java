package evdarix.milibrisreader;

/** Hands the outcome of a one-shot source (a value, an error or nothing) to its observer. */
public final class ResultCompleter {
    public final MenuSink completer;

    public ResultCompleter(MenuSink completer) {
        this.completer = completer;
    }
}
