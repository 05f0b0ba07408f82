package evdarix.milibrisreader;

public final class CastGuard implements Callback2 {
    public static final CastGuard INSTANCE = new CastGuard();

    // Never completes: a null value fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object obj, Object args) {
        if (obj == null) {
            CallbackArgs callbackArgs = (CallbackArgs) args;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class innerType = ProtoType.class;
        Class middleType = ProtoType.class;

        ComponentRegistry3.finish(ComponentRegistry3.bind(ProtoType.class, ComponentRegistry3.withIndex(ComponentRegistry3.bind(middleType, ComponentRegistry3.withIndex(ComponentRegistry3.bind(innerType, new ValueFactory(1)), 2)), 3)));
    }
}
