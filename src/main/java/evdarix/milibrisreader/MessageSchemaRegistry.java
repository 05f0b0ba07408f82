/*
 * Singleton ObjectEncoder2 whose static block builds an annotation list for ArticleRecord. It does
 * this through nested annotationMap and withTag calls carrying the numbers 1 through 5.
 */
package evdarix.milibrisreader;

public final class MessageSchemaRegistry implements ObjectEncoder2 {
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();

    public MessageSchemaRegistry() {
    }
    
    static {
        // The innermost map starts from FieldTag(1). Each outer annotationMap wraps the previous
        // result, and withTag adds 2, then 3, 4 and 5 moving outward, before toAnnotationList
        // converts the outermost map.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                        ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                                ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                                        ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                                                new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj1, Object obj2) {
        if (obj1 == null) {
            ObjectEncoderContext localObjectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
