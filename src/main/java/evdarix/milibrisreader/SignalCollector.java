package evdarix.milibrisreader;

/** Collects one kind of signal sent with an ad request. */
public interface SignalCollector {
}
