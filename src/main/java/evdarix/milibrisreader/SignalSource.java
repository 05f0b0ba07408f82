package evdarix.milibrisreader;

/** A source of one kind of signal sent with an ad request, handed to a timed source or a collector. */
public interface SignalSource {
}
