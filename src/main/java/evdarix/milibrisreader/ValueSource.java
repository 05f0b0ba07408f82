package evdarix.milibrisreader;

/** Supplies a value on demand. */
public interface ValueSource {
    Object get();
}
