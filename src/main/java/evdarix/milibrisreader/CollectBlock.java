package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Body of the latest-value collect: collects the upstream flow in the given scope, each value
 * cancelling the child started for the one before.
 */
public final class CollectBlock extends SuspendLambda implements BinaryFunction {
    public int label;
    public Object scope;
    public final CollectingFlow owner;
    public final FlowCollector collector;

    public CollectBlock(CollectingFlow owner, FlowCollector collector, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.collector = collector;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CollectBlock block = new CollectBlock(owner, collector, continuation);
        block.scope = value;
        return block;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CollectBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            ScopedFlowCollector latest = new ScopedFlowCollector(new SerializableBox(), (CoroutineScope) scope, owner, collector);
            if (owner.getFlow().collect(latest, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
