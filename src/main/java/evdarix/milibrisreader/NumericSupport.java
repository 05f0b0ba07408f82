package evdarix.milibrisreader;

/** Marks the helpers that work on the bits of floating-point numbers. */
public interface NumericSupport {
}
