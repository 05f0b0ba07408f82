/*
 * Flow operator that collects its upstream flow by opening a new coroutine scope and running a
 * CollectBlock bound to this operator and the downstream collector. It keeps the producer, and
 * create copies the producer and the upstream flow into a new instance when the flow is given
 * another context, capacity or overflow mode.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;
import kotlin.jvm.functions.Function3;

public final class CollectingFlow extends ChannelFlowOperator {
    public final Function3 producer;

    public CollectingFlow(Function3 producer, Flow flow, CoroutineContext coroutineContext, int capacity, BufferOverflow overflowMode) {
        super(flow, coroutineContext, capacity, overflowMode);
        this.producer = producer;
    }

    @Override
    public final Object flowCollect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object result = CoroutineScopeKt.coroutineScope(new CollectBlock(this, flowCollector, null), continuation);
        // The suspension marker must be passed back unchanged so the caller suspends; any other
        // outcome means collection finished.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /** The upstream flow, for the collect block. */
    public final Flow getFlow() {
        return this.flow;
    }

    @Override
    public final ChannelFlow create(CoroutineContext coroutineContext, int capacity, BufferOverflow overflowMode) {
        return new CollectingFlow(this.producer, this.flow, coroutineContext, capacity, overflowMode);
    }
}
