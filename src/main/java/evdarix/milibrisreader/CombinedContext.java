/*
 * An immutable coroutine context made of one newest element plus an older left context, so nested
 * instances form a chain. size and equals rely on the last left being a single Element. get walks
 * the chain from newest to oldest. fold visits elements from oldest to newest, and minusKey copies
 * only the links above the removed element. Serialization flattens the chain into a
 * SerializedChain through writeReplace, and direct deserialization is refused.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable
{

    /**
     * The older part of the context: either another CombinedContext or, at the end of the chain, a
     * single element.
     */
    public final CoroutineContext left;

    /**
     * The newest entry; get checks it before anything in left.
     */
    public final CoroutineContext.Element element;

    public CombinedContext(final CoroutineContext.Element element, final CoroutineContext left) {
        left.getClass();
        this.left = left;
        this.element = element;
    }

    /**
     * Java serialization calls this to substitute a proxy. ContextCollector fills the array while
     * IntHolder counts the entries, and the count must equal size(); otherwise "Check failed." is
     * reported through Logger2.illegalState.
     */
    private final Object writeReplace() {
        final int size = this.size();
        final CoroutineContext[] elements = new CoroutineContext[size];
        final IntHolder referenceWrapper = new IntHolder();
        this.fold(Unit.INSTANCE, new ContextCollector(0, elements, referenceWrapper));
        if (referenceWrapper.value == size) {
            return new SerializedChain(elements);
        }
        Logger2.illegalState("Check failed.");
        return null;
    }

    @Override
    public final Object fold(final Object obj, final Function2 binaryFunction) {
        // left is folded first, so the function sees elements oldest first and this.element last;
        // for the chain C over (B over A) it sees A, then B, then C.
        return binaryFunction.invoke(this.left.fold(obj, binaryFunction), this.element);
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        // Adding the empty context changes nothing, so this same instance is returned.
        if (coroutineContext == EmptyCoroutineContext.INSTANCE) {
            return this;
        }
        // The argument's elements are folded onto this context as the starting value;
        // FunctionDispatcher(1) decides how each one is merged.
        return (CoroutineContext) coroutineContext.fold(this, new FunctionDispatcher(1));
    }

    /**
     * Counts links walking left: each CombinedContext adds one, and the final plain left adds one
     * more, hence the start at 2. A chain of three CombinedContexts returns 4.
     */
    public final int size() {
        CombinedContext current = this;
        int count = 2;
        while (true) {
            final CoroutineContext left = current.left;
            if (left instanceof CombinedContext) {
                current = (CombinedContext)left;
            }
            else {
                current = null;
            }
            if (current == null) {
                return count;
            }
            count++;
        }
    }

    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key key) {
        key.getClass();
        // When the newest element holds the key, dropping it leaves exactly left.
        if (this.element.get(key) != null) {
            return this.left;
        }
        final CoroutineContext minusKey = this.left.minusKey(key);
        // An unchanged left (same reference) means the key was absent below, so this instance is
        // kept without copying.
        if (minusKey == this.left) {
            return (CoroutineContext)this;
        }
        Object a;
        // If removal empties left, the remaining element is returned alone instead of being paired
        // with an empty context.
        if (minusKey == EmptyCoroutineContext.INSTANCE) {
            a = this.element;
        }
        else {
            a = new CombinedContext(this.element, minusKey);
        }
        return (CoroutineContext)a;
    }

    @Override
    public final CoroutineContext.Element get(final CoroutineContext.Key obj) {
        obj.getClass();
        CombinedContext combinedContext = this;
        CoroutineContext.Element element;
        while (true) {
            final CoroutineContext.Element element2 = element = combinedContext.element.get(obj);
            if (element2 != null) {
                break;
            }
            final CoroutineContext left = combinedContext.left;
            if (!(left instanceof CombinedContext)) {
                element = left.get(obj);
                break;
            }
            combinedContext = (CombinedContext)left;
        }
        return element;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof CombinedContext) {
                final CombinedContext combinedContext = (CombinedContext)o;
                // With equal sizes, each element here must be found, and be equal, in the other
                // chain by its key, so the order of elements does not matter.
                if (combinedContext.size() != this.size()) {
                    return false;
                }
                CombinedContext combinedContext2 = this;
                boolean b;
                while (true) {
                    b = Equality.areEqual(combinedContext.get((CoroutineContext.Key)combinedContext2.element.getKey()), combinedContext2.element);
                    if (!b) {
                        break;
                    }
                    final CoroutineContext left = combinedContext2.left;
                    if (!(left instanceof CombinedContext)) {
                        left.getClass();
                        // The end of the chain is treated as a single Element here, matching the
                        // assumption in size().
                        final CoroutineContext.Element contextElement = (CoroutineContext.Element)left;
                        b = Equality.areEqual(combinedContext.get((CoroutineContext.Key)contextElement.getKey()), contextElement);
                        break;
                    }
                    combinedContext2 = (CombinedContext)left;
                }
                return b;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is the sum of every element's hash, so it is order-independent, in line with
        // equals.
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final String toString() {
        // Produces "[" + folded text + "]"; FunctionDispatcher(0) decides how elements are
        // formatted and joined.
        return MiscUtils.appendWithChar(new StringBuilder("["), (String)this.fold("", new FunctionDispatcher(0)), ']');
    }

    private final void readObject(final ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Instances can only be rebuilt through the SerializedChain proxy produced by
        // writeReplace.
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }
}
