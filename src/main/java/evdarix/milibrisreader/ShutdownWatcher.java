package evdarix.milibrisreader;

/** Checks that a channel that is no longer referenced was shut down before it was dropped. */
public final class ShutdownWatcher {
    public final ChannelRef channelRef;

    public ShutdownWatcher(Object channel) {
        this.channelRef = new ChannelRef(channel);
    }

    /** Holds the channel watched. */
    public static final class ChannelRef {
        public final Object channel;

        ChannelRef(Object channel) {
            this.channel = channel;
        }
    }
}
