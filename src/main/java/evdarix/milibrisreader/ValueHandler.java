package evdarix.milibrisreader;

/** Receives a value once it is ready, with whether it came straight from memory. */
public interface ValueHandler {
    void invoke(Object value, boolean immediate);
}
