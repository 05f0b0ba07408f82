package evdarix.milibrisreader;

/** Maps one value of a stream to another (or to the source to go on with). */
public interface MapperFunction {
    Object apply(Object value) throws Exception;
}
