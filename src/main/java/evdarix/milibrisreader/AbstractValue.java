package evdarix.milibrisreader;

/** Base of the media rating values. */
public abstract class AbstractValue {
}
