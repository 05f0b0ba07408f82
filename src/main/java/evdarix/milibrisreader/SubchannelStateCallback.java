package evdarix.milibrisreader;

/**
 * Hears a connection of the single-connection balancer change state: the balancer takes the new
 * state, and an idle connection is asked to connect again.
 */
public final class SubchannelStateCallback {
    public final int kind;
    public final ChannelLoadBalancer balancer;
    public final Subchannel subchannel;

    public SubchannelStateCallback(int kind, ChannelLoadBalancer balancer, Subchannel subchannel) {
        this.kind = kind;
        this.balancer = balancer;
        this.subchannel = subchannel;
    }

    public void onStateChange(ConnectivityState state) {
        if (balancer.subchannel != subchannel || balancer.currentState == ConnectivityState.SHUTDOWN) {
            return;
        }
        balancer.currentState = state;
        balancer.helper.updateBalancingState(state, new PickerWrapper(state == ConnectivityState.READY ? subchannel : null));
        if (state == ConnectivityState.IDLE) {
            subchannel.requestConnection();
        }
    }
}
