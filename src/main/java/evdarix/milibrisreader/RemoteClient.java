package evdarix.milibrisreader;

/** A client bound to a remote service, whose binder interface callbacks are handed. */
public interface RemoteClient {
}
