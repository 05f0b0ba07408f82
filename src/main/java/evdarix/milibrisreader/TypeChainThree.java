/*
 * Singleton Callback2 whose encode never completes normally; loading the class also runs a chained
 * registry build.
 */
package evdarix.milibrisreader;

public final class TypeChainThree implements Callback2 {
    public static final TypeChainThree INSTANCE = new TypeChainThree();

    static {
        // Starts from ComponentSeed(1) and wraps each annotation map with tags 2, 3, 4 and 5 in
        // turn; the resulting list is discarded, so only the calls' side effects remain.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ComponentKey.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(ComponentKey.class,
                        ComponentRegistry3.withTag(StringUtils.annotationMap(ComponentKey.class,
                                ComponentRegistry3.withTag(StringUtils.annotationMap(ComponentKey.class,
                                        ComponentRegistry3.withTag(StringUtils.annotationMap(ComponentKey.class, new ComponentSeed(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object arg) {
        if (value == null) {
            CallbackArgs args = (CallbackArgs) arg;
            // throw null raises NullPointerException; a non-null value gets ClassCastException
            // instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
