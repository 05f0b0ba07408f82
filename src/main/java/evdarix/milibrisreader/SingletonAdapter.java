/*
 * Stateless Callback2 exposed through one shared instance; its static initializer runs a
 * field-annotation helper chain with value 1 and tag 2 when the class loads.
 */
package evdarix.milibrisreader;

public final class SingletonAdapter implements Callback2 {
    public static final SingletonAdapter INSTANCE = new SingletonAdapter();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldAnnotation.class, ComponentRegistry3.withTag(StringUtils.annotationMap(FieldAnnotation.class, new FieldAnnotationValue(1)), 2)));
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
