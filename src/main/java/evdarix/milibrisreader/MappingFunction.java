package evdarix.milibrisreader;

/** Maps one value to another, as a stream operator or a converter applies it. */
public interface MappingFunction {
    Object apply(Object value);
}
