package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;

/** Folded over a coroutine context, puts each of its elements into the array in turn. */
public final class ContextCollector implements BinaryFunction {
    public final int variant;
    public final CoroutineContext[] elements;
    public final IntHolder index;

    public ContextCollector(int variant, CoroutineContext[] elements, IntHolder index) {
        this.variant = variant;
        this.elements = elements;
        this.index = index;
    }

    @Override
    public Object invoke(Object unit, Object element) {
        elements[index.value++] = (CoroutineContext) element;
        return Unit.INSTANCE;
    }
}
