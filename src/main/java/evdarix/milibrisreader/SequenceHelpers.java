package evdarix.milibrisreader;

/** Base of the sequence and iterable helper facades, which hold only static helpers. */
public abstract class SequenceHelpers {
}
