package evdarix.milibrisreader;

/**
 * Root of the marker interfaces: a type that only tags its implementers.
 */
public interface MarkerBase {
}
