package evdarix.milibrisreader;

import java.util.List;

/** One logical connection of a channel to a group of addresses. */
public abstract class Subchannel {
    /** Starts the connection's life; its state changes go to the callback. */
    public abstract void start(SubchannelStateCallback callback);

    public abstract void requestConnection();

    public abstract void updateAddresses(List addresses);

    public abstract void shutdown();
}
