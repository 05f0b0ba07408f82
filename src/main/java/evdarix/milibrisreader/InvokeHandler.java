package evdarix.milibrisreader;

/** Handles one value handed to it and returns the result. */
public interface InvokeHandler {
    Object invoke(Object value);
}
