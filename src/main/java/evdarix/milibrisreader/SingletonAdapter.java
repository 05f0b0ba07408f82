package evdarix.milibrisreader;

public final class SingletonAdapter implements Callback2 {
    public static final SingletonAdapter INSTANCE = new SingletonAdapter();

    static {
        // Registers its annotation entries once, when the class loads.
        ComponentRegistry3.build(ComponentRegistry3.entry(FieldAnnotation.class, ComponentRegistry3.withIndex(ComponentRegistry3.entry(FieldAnnotation.class, new FieldAnnotationValue(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object args) {
        if (obj == null) {
            CallbackArgs callbackArgs = (CallbackArgs) args;
            throw null;
        }
        throw new ClassCastException();
    }
}
