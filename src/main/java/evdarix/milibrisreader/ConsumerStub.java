package evdarix.milibrisreader;

public final class ConsumerStub implements ObjectEncoder2 {
    public static final ConsumerStub INSTANCE = new ConsumerStub();

    static {
        Class<PropertyKey> keyClass = PropertyKey.class;
        // Builds a descriptor for property tag 1; the result is not kept.
        StringUtils.toAnnotationList(StringUtils.annotationMap(PropertyKey.class, ComponentRegistry3.withTag(StringUtils.annotationMap(keyClass, new TagValue(1)), 2)));
    }

    // Never encodes anything: a null value fails with NullPointerException, any other value with ClassCastException
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs encodingContext = (CallbackArgs) obj2;
            // throw null raises NullPointerException. Because obj2 is cast first, a context of the
            // wrong type fails with ClassCastException instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
