package evdarix.milibrisreader;

/** How long a remote call may take, in nanoseconds from when it starts. */
public final class RpcDeadline {
    public final long timeoutNanos;

    public RpcDeadline(long timeoutNanos) {
        this.timeoutNanos = timeoutNanos;
    }
}
