/*
 * ObjectEncoder2 whose encode never returns normally: a null value throws a NullPointerException
 * through throw null, and any other value throws ClassCastException.
 */
package evdarix.milibrisreader;

public final class NullEncoder implements ObjectEncoder2 {
    public static final NullEncoder INSTANCE = new NullEncoder();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }

        throw new ClassCastException();
    }
}
