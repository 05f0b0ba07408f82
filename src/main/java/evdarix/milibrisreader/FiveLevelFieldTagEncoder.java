/*
 * Singleton Callback2 whose static initializer nests five annotationMap and withTag calls around a
 * FieldTagImpl(1), tagging the outer layers 2 through 5, then passes the result to
 * toAnnotationList and keeps nothing.
 */
package evdarix.milibrisreader;

public final class FiveLevelFieldTagEncoder implements Callback2 {
    public static final FiveLevelFieldTagEncoder INSTANCE = new FiveLevelFieldTagEncoder();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(FieldTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(FieldTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(FieldTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(FieldTag.class, new FieldTagImpl(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
