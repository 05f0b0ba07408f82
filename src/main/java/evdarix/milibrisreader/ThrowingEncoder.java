package evdarix.milibrisreader;

public final class ThrowingEncoder implements ObjectEncoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        Class<TagAnnotation> annotationClass = TagAnnotation.class;
        // Runs once at class load; the built descriptor is discarded.
        StringUtils.toAnnotationList(StringUtils.annotationMap(TagAnnotation.class, ComponentRegistry3.withTag(StringUtils.annotationMap(annotationClass, new TagValue(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally. A null first argument throws NullPointerException through
        // throw null; anything else throws ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
