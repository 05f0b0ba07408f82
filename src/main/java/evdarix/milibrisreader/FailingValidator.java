/*
 * Singleton encoder whose encode never returns normally: a null first argument ends in a
 * NullPointerException from throw null, and any other argument raises ClassCastException. Its
 * static initializer builds an annotation list for ArticleRecord from field tags one, two and
 * three.
 */
package evdarix.milibrisreader;

public final class FailingValidator
        implements ObjectEncoder2 {
    public static final FailingValidator INSTANCE = new FailingValidator();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)), 3)));
    }

    public FailingValidator() {
    }

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) object2;

            throw null;
        }
        throw new ClassCastException();
    }
}
