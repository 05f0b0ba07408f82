/*
 * Singleton encoder. Loading the class runs StringUtils and ComponentRegistry3 over EncodedRecord
 * with the tag values 1, 2 and 3.
 */
package evdarix.milibrisreader;

public final class SchemaRegistrar implements ObjectEncoder2 {
    public static final SchemaRegistrar INSTANCE = new SchemaRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<EncodedRecord> first = EncodedRecord.class;
        Class<EncodedRecord> second = EncodedRecord.class;
        // Built from the inside out: a tag 1 annotation is mapped on the first class, wrapped with
        // tag 2, mapped on the second class, wrapped with tag 3, mapped on EncodedRecord and
        // finally turned into a list.
        StringUtils.toAnnotationList(StringUtils.annotationMap(EncodedRecord.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(second,
                        ComponentRegistry3.withTag(StringUtils.annotationMap(first, new TagAnnotation(1)), 2)), 3)));
    }
}
