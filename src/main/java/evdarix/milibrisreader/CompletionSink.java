package evdarix.milibrisreader;

/** Receives that a piece of work is done. */
public interface CompletionSink {
}
