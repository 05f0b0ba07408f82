package evdarix.milibrisreader;

/** Receives the error that ended a piece of work. */
public interface ErrorSink {
    void onError(Throwable error);
}
