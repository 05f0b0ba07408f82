/*
 * Singleton encoder whose static initializer builds a four-level annotation descriptor chain for
 * ArticleRecord. Its encode method never returns normally.
 */
package evdarix.milibrisreader;

public final class EncodedDescriptorLinkerFull implements ObjectEncoder2 {
    public static final EncodedDescriptorLinkerFull INSTANCE = new EncodedDescriptorLinkerFull();

    // Registers the descriptor chain with indexes 1 to 4.
    static {
        // The innermost map carries FieldTag(1). Each withTag wrap adds the next index outward (2,
        // then 3, then 4) before the chain becomes an annotation list.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class,
            ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                    ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object throws NullPointerException after the context cast. Any other object
        // throws ClassCastException.
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
