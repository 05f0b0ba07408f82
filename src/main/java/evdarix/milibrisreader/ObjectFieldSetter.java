/*
 * Singleton ObjectEncoder2 whose encode never returns normally. Its static block builds nested
 * annotation entries for ArticleRecord through StringUtils and ComponentRegistry3, and the
 * resulting list is not kept.
 */
package evdarix.milibrisreader;

public final class ObjectFieldSetter implements ObjectEncoder2 {
    public static final ObjectFieldSetter INSTANCE = new ObjectFieldSetter();

    static {
        final FieldTag integerField = new FieldTag(1);
        // The calls nest from the inside out: field tag 1 comes first, then withTag adds 2, 3, 4
        // and 5 in turn around it.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, integerField), 2)), 3)), 4)), 5)));
    }

    public ObjectFieldSetter() {
        super();
    }

    // Never completes: throws NullPointerException for a null value, ClassCastException otherwise.
    @Override
    public final void encode(Object extra, Object set) {
        if(extra == null) {
            // A non-CallbackArgs value here fails with ClassCastException before the throw.
            CallbackArgs encodingContext = (CallbackArgs)set;
            throw null;
        }

        throw new ClassCastException();
    }
}
