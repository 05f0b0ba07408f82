package evdarix.milibrisreader;

/**
 * Maps each item of a stream or the result of a task to another value.
 */
public interface ValueMapper {
    Object apply(Object value);
}
