package evdarix.milibrisreader;

/** Maps one value to another. */
public interface DataMapper {
    Object apply(Object value);
}
