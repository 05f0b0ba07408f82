package evdarix.milibrisreader;

/** Function giving a result for a value; a dispatched request is handed to it as that value. */
public interface ResultFunction {
    Object apply(Object input);

    /** The result for a dispatched request. */
    default Object invoke(DispatchRequest request) {
        return apply(request);
    }
}
