package evdarix.milibrisreader;

/** Receives the result of a piece of work. */
public interface ResultSink {
}
