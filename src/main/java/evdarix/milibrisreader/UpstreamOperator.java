package evdarix.milibrisreader;

/**
 * A flow made from an upstream flow by an operator: each subscriber is handed to dispatch, which
 * subscribes the operator's own subscriber to the upstream.
 */
public abstract class UpstreamOperator extends BaseEmitter {
    public final BaseEmitter upstream;

    public UpstreamOperator(BaseEmitter upstream) {
        this.upstream = upstream;
    }

    public abstract void dispatch(FlowableSubscriber subscriber);

    @Override
    public void subscribeActual(FlowableSubscriber subscriber) {
        dispatch(subscriber);
    }
}
