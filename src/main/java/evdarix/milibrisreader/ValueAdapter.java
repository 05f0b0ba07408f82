package evdarix.milibrisreader;

public final class ValueAdapter implements ObjectEncoder2 {

    public static final ValueAdapter INSTANCE;

    static {
        // The class holds no state, so one shared instance is enough.
        INSTANCE = new ValueAdapter();
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        // Every call ends in an exception: a null value after the context cast, anything else as a class cast failure.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
