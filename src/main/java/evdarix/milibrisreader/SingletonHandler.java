/*
 * Shared encoder instance; class loading also builds an annotation list for ArticleRecord and
 * discards it.
 */
package evdarix.milibrisreader;

public final class SingletonHandler implements ObjectEncoder2 {
    public static final SingletonHandler INSTANCE;

    static {
        final Class<ArticleRecord> clazz = ArticleRecord.class;
        INSTANCE = new SingletonHandler();
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(clazz, new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        // encode never returns: a null first argument casts o2, then throw null raises
        // NullPointerException; anything else raises ClassCastException.
        if (o == null) {
            final CallbackArgs context = (CallbackArgs) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
