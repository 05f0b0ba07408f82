/*
 * A shared singleton callback whose encode method never returns normally. Its class initializer
 * builds a three-level nested annotation list for ArticleRecord and discards the result.
 */
package evdarix.milibrisreader;

public final class CastGuard implements Callback2 {
    public static final CastGuard INSTANCE = new CastGuard();

    // Never completes: a null value fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object obj, Object args) {
        if (obj == null) {
            // The cast runs before the throw, so a null obj with args that are not a CallbackArgs
            // fails with ClassCastException instead.
            CallbackArgs callbackArgs = (CallbackArgs) args;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class innerType = ArticleRecord.class;
        Class middleType = ArticleRecord.class;

        // Evaluates from the inside out: ValueFactory(1), then tags 2 and 3; the returned list is
        // not kept.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(middleType, ComponentRegistry3.withTag(StringUtils.annotationMap(innerType, new ValueFactory(1)), 2)), 3)));
    }
}
