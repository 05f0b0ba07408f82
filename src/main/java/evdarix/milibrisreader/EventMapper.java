package evdarix.milibrisreader;

/**
 * Maps one event or value of a stream to the value handed on.
 */
public interface EventMapper {
    Object apply(Object value);
}
