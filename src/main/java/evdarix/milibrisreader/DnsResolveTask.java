package evdarix.milibrisreader;

/** One lookup of a host name: the resolver that runs it and the listener told of its outcome. */
public final class DnsResolveTask {
    public final HostResolver owner;
    public final ResolutionListener listener;

    public DnsResolveTask(HostResolver owner, ResolutionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
