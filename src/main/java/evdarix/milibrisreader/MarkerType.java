package evdarix.milibrisreader;

/** A type that only marks its implementations. */
public interface MarkerType {
}
