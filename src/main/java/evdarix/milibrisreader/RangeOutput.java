package evdarix.milibrisreader;

/** Receives the bytes of one range of a stream. */
public interface RangeOutput {
}
