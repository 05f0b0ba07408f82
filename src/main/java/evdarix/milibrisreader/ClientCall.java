package evdarix.milibrisreader;

/** A call made on a connected service client; its result completes the given task source. */
public interface ClientCall {
    void accept(Object client, Object completion);
}
