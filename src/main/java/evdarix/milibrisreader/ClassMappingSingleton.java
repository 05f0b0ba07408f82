/*
 * Shared Callback2 instance whose static block builds a nested annotation map for Annotated and
 * whose encode ends in an exception on every call.
 */
package evdarix.milibrisreader;

public final class ClassMappingSingleton implements Callback2 {
    public static final ClassMappingSingleton INSTANCE = new ClassMappingSingleton();

    static {
        Class<Annotated> first = Annotated.class;
        Class<Annotated> second = Annotated.class;
        Class<Annotated> third = Annotated.class;
        Class<Annotated> fourth = Annotated.class;
        // Nests five annotation maps for Annotated, with IndexedProperty(1) innermost and tags 2
        // through 5 added outward; the result of toAnnotationList is discarded.
        StringUtils.toAnnotationList(StringUtils.annotationMap(Annotated.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(fourth, ComponentRegistry3.withTag(StringUtils.annotationMap(third, ComponentRegistry3.withTag(
                        StringUtils.annotationMap(second, ComponentRegistry3.withTag(StringUtils.annotationMap(first, new IndexedProperty(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object target, Object args) {
        // A null target first casts args to CallbackArgs and then throws NullPointerException
        // through throw null; any other target gets a ClassCastException.
        if (target == null) {
            CallbackArgs callbackArgs = (CallbackArgs) args;
            throw null;
        }
        throw new ClassCastException();
    }
}
