/*
 * Singleton ObjectEncoder2 whose static initializer, run once when the class loads, builds an
 * annotation list for ArticleRecord from a FieldTag numbered 1 wrapped by
 * ComponentRegistry3.withTag with tag 2.
 */
package evdarix.milibrisreader;

public final class PayloadEncoder implements ObjectEncoder2 {
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();


    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if(obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
