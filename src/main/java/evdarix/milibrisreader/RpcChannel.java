package evdarix.milibrisreader;

/** A channel to a remote service on which calls are made. */
public interface RpcChannel {
    RpcCall newCall(RpcMethod method, RpcCallOptions options);
}
