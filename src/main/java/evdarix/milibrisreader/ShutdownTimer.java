package evdarix.milibrisreader;

/** Timer that shuts down a subchannel's pending transport once it is no longer needed. */
public final class ShutdownTimer {
    public final Object subchannel;

    public ShutdownTimer(Object subchannel) {
        this.subchannel = subchannel;
    }
}
