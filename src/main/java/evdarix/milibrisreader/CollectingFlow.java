package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectingFlow extends FlowOperator {
    public final FlowTransform producer;

    public CollectingFlow(FlowTransform producer, Flow flow, CoroutineContext coroutineContext, int capacity, BufferOverflowMode overflowMode) {
        super(flow, coroutineContext, capacity, overflowMode);
        this.producer = producer;
    }

    @Override
    public final Object flowCollect(FlowCollector flowCollector, Continuation continuation) {
        // COROUTINE_SUSPENDED is returned as is so the caller suspends; otherwise collection ended
        // with Unit.
        Object result = ScopeBuilder.runInScope(new CollectBlock(this, flowCollector, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final BaseChannelFlow create(CoroutineContext coroutineContext, int capacity, BufferOverflowMode overflowMode) {
        return new CollectingFlow(this.producer, this.flow, coroutineContext, capacity, overflowMode);
    }
}
