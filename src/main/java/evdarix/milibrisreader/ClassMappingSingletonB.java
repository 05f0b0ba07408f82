/*
 * Shared Callback2 instance: its static block wraps IndexedEntry(1) in an annotation map for
 * Marker, tags it 2, wraps it again and passes it to toAnnotationList; encode throws on every
 * call.
 */
package evdarix.milibrisreader;

public final class ClassMappingSingletonB implements Callback2 {
    public static final ClassMappingSingletonB INSTANCE = new ClassMappingSingletonB();

    static {
        Class<Marker> first = Marker.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(Marker.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(first, new IndexedEntry(1)), 2)));
    }

    @Override
    public final void encode(Object target, Object args) {
        if (target == null) {
            CallbackArgs callbackArgs = (CallbackArgs) args;
            throw null;
        }
        throw new ClassCastException();
    }
}
