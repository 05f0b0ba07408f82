/*
 * Holds a shared singleton encoder; loading the class builds four nested annotation maps on
 * FieldSchema, the innermost holding a FieldMarker of 1, each outer layer wrapping the previous
 * one through ComponentRegistry3.withTag with tags 2, 3 and 4 in turn, then passes the outermost
 * map to StringUtils.toAnnotationList.
 */
package evdarix.milibrisreader;

public final class ClassRegistryInitializer implements ObjectEncoder2 {
    public static final ClassRegistryInitializer INSTANCE = new ClassRegistryInitializer();

    static {
        Class<FieldSchema> firstType = FieldSchema.class;
        Class<FieldSchema> secondType = FieldSchema.class;
        Class<FieldSchema> thirdType = FieldSchema.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldSchema.class, ComponentRegistry3.withTag(StringUtils.annotationMap(thirdType, ComponentRegistry3.withTag(StringUtils.annotationMap(secondType, ComponentRegistry3.withTag(StringUtils.annotationMap(firstType, new FieldMarker(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
