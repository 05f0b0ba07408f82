package evdarix.milibrisreader;

/** A remote method as a call names it: service and method, as "service/method". */
public final class StreamMethod {
    public final String fullMethodName;

    public StreamMethod(String fullMethodName) {
        this.fullMethodName = fullMethodName;
    }
}
