/*
 * Encoder for ArticleRecord whose static block nests annotation maps, starting from field tag 1
 * and wrapping it with tags 2 and then 3, and does not keep the resulting list; encode throws for
 * every input, a NullPointerException when obj is null and ClassCastException otherwise.
 */
package evdarix.milibrisreader;

public final class SessionEventEncoder implements ObjectEncoder2 {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    static {
        Class<ArticleRecord> articleClass = ArticleRecord.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(articleClass, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
