package evdarix.milibrisreader;

/** A remote method: its full name and the marshallers of its request and response. */
public final class RpcMethod {
    public final String fullName;
    public final ProtoMarshaller requestMarshaller;
    public final ProtoMarshaller responseMarshaller;

    public RpcMethod(String fullName, ProtoMarshaller requestMarshaller, ProtoMarshaller responseMarshaller) {
        this.fullName = fullName;
        this.requestMarshaller = requestMarshaller;
        this.responseMarshaller = responseMarshaller;
    }
}
