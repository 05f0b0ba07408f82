package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function chosen by kind: with a producer it hands the argument on to it (22
 * makes a store's file from its context); without one it gives the argument back.
 */
public final class IndexedFunction implements Function1<Object, Object> {
    public final Function1 producer;
    public final int kind;

    public IndexedFunction(int kind) {
        this(null, kind);
    }

    public IndexedFunction(Function1 producer, int kind) {
        this.producer = producer;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object value) {
        return producer != null ? producer.invoke(value) : value;
    }
}
