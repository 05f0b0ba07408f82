package evdarix.milibrisreader;

/**
 * Converts a response body to the value it carries.
 */
public interface vr5 {
    Object g(Object value);
}
