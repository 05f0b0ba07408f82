/*
 * Singleton Callback2 whose encode always throws; loading the class runs a chained registry build.
 */
package evdarix.milibrisreader;

public final class TypeChainTwo implements Callback2 {
    public static final TypeChainTwo INSTANCE = new TypeChainTwo();

    static {
        // Starts from ComponentSeed(1) and wraps annotation maps with tags 2, 3 and 4; the list
        // produced is discarded.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ComponentKey.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(ComponentKey.class,
                        ComponentRegistry3.withTag(StringUtils.annotationMap(ComponentKey.class,
                                ComponentRegistry3.withTag(StringUtils.annotationMap(ComponentKey.class, new ComponentSeed(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object arg) {
        if (value == null) {
            CallbackArgs args = (CallbackArgs) arg;
            // throw null raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
