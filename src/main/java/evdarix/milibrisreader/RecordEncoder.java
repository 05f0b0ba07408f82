/*
 * Singleton ObjectEncoder2 whose static initializer, run once at class load, builds an annotation
 * list for ProtoTag by nesting four layers: ProtoTagImpl numbered 1 innermost, then
 * ComponentRegistry3.withTag with tags 2, 3 and 4 outward.
 */
package evdarix.milibrisreader;

public final class RecordEncoder implements ObjectEncoder2 {
    public static final RecordEncoder INSTANCE = new RecordEncoder();


    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ProtoTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ProtoTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ProtoTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ProtoTag.class, new ProtoTagImpl(1)), 2)), 3)), 4)));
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
