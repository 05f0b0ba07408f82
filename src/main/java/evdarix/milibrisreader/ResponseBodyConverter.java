package evdarix.milibrisreader;

/**
 * Converts a response body to the value it carries.
 */
public interface ResponseBodyConverter {
    Object g(Object value);
}
