package evdarix.milibrisreader;

/** What a load balancer asks of its channel: new connections, and the picker to use now. */
public abstract class ChannelHelper {
    public abstract Subchannel createSubchannel(RequestHolder args);

    public abstract void updateBalancingState(ConnectivityState state, PickerWrapper picker);
}
