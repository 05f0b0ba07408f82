package evdarix.milibrisreader;

/** Produces a result, or fails with an exception. */
public interface ResultProducer {
    Object produce() throws Exception;
}
