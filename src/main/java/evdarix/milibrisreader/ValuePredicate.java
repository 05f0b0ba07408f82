package evdarix.milibrisreader;

/** Tests a value; the values that pass go on down a stream. */
public interface ValuePredicate {
    boolean test(Object value) throws Exception;
}
