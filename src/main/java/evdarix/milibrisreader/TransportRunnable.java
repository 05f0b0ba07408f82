/*
 * Applies a transport lifecycle event to the owning subchannel, with the event chosen by mode: 0
 * marks the transport ready and any other mode treats it as terminated. Both paths read and update
 * the subchannel's shared fields directly, including the transport set, the pending and active
 * transport, the shutdown status and the connectivity state. Readiness promotes the pending
 * transport and records connection metrics.
 */
package evdarix.milibrisreader;

public final class TransportRunnable
implements Runnable {
    public final int mode;
    public final TransportCallback owner;

    public TransportRunnable(TransportCallback callback, int mode) {
        this.mode = mode;
        this.owner = callback;
    }

    /**
     * Removes this transport from the live set. Only when the subchannel is SHUTDOWN and no
     * transports remain is a mode-2 SubchannelTask scheduled, so final cleanup follows the last
     * transport.
     */
    private final void handleTransportTerminated() {
        ((Executor2)this.owner.subchannel).transports.remove((TransportHandle)this.owner.transport);
        if (((Executor2)this.owner.subchannel).stateInfo.state == ConnectivityState.SHUTDOWN && ((Executor2)this.owner.subchannel).transports.isEmpty()) {
            Executor2 subchannel = (Executor2)this.owner.subchannel;
            subchannel.executor.execute(new SubchannelTask(subchannel, 2));
        }
    }

    /**
     * The pending task is cleared before either branch below.
     */
    private final void handleTransportReady() {
        ((Executor2)this.owner.subchannel).pendingTask = null;
        // If shutdown was requested while connecting, the new transport is shut down with that
        // status instead of being used; an existing active transport fails the state check.
        if (((Executor2)this.owner.subchannel).shutdownStatus != null) {
            boolean noActiveTransport = ((Executor2)this.owner.subchannel).activeTransport == null;
            Preconditions.checkState("Unexpected non-null activeTransport", noActiveTransport);
            ((TransportHandle)((TransportCallback) this.owner).transport).shutdown(((Executor2)this.owner.subchannel).shutdownStatus);
            return;
        }
        // Only the transport still recorded as pending is promoted, so a ready signal from a
        // superseded transport is ignored. Promotion sets READY, then bumps a connection counter
        // labelled by target, security level and locality, and an up-down gauge that also carries
        // the service name.
        if (((Executor2)this.owner.subchannel).pendingTransport == (TransportHandle)this.owner.transport) {
            ((Executor2) this.owner.subchannel).activeTransport = (TransportHandle) this.owner.transport;
            ((Executor2)this.owner.subchannel).pendingTransport = null;
            ((Executor2)this.owner.subchannel).addressIndex.getAttributes();
            ((Executor2)this.owner.subchannel).updateState(ConnectivityState.READY);
            Executor2 subchannel = (Executor2) this.owner.subchannel;
            SubchannelMetrics metrics = subchannel.metrics;
            String target = subchannel.target;
            String securityLevel = TransportCallback.describeAttribute(subchannel.addressIndex.getAttributes(), TransportAttributes.SECURITY_LEVEL);
            String locality = TransportCallback.describeAttribute(((Executor2) this.owner.subchannel).addressIndex.getAttributes(), LoadBalancerAttributes.LOCALITY);
            Attributes attributes = ((Executor2) this.owner.subchannel).addressIndex.getAttributes();
            String serviceName = TransportCallback.describeService((ServiceInfo) attributes.data.get(ClusterAttributes.SERVICE_KEY));
            metrics.recorder.addCounter(SubchannelMetrics.CONNECTION_COUNTER, ListUtils.singletonList(target), ListUtils.pairList(securityLevel, locality));
            metrics.recorder.addUpDownCounter(SubchannelMetrics.CONNECTION_GAUGE, ListUtils.singletonList(target), ListUtils.tripleList(serviceName, securityLevel, locality));
        }
    }

    public final void run() {
        switch (this.mode) {
            default: {
                this.handleTransportTerminated();
                return;
            }
            case 1: {
                this.handleTransportTerminated();
                return;
            }
            // Mode 0 falls through to handleTransportReady; mode 1 and all other values handle
            // termination.
            case 0: 
        }
        this.handleTransportReady();
    }
}
