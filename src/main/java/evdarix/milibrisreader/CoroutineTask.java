package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Session-store listener of the player session; no file gives what it does with an event. */
public final class CoroutineTask implements Function1<Object, Object> {
    public final Object target;
    public final int kind;

    public CoroutineTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object event) {
        return Unit.INSTANCE;
    }
}
