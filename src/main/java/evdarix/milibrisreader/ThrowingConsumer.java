/*
 * Encoder whose encode always throws: NullPointerException for a null value and ClassCastException
 * for anything else. One shared INSTANCE is created, and loading the class also runs a nested
 * annotation-building call whose result is not stored.
 */
package evdarix.milibrisreader;

public final class ThrowingConsumer implements ObjectEncoder2 {
    public final static ThrowingConsumer INSTANCE = new ThrowingConsumer();

    static {
        StringUtils.toAnnotationList(
                StringUtils.annotationMap(
                        EncodedMessage.class,
                        ComponentRegistry3.withTag(
                                StringUtils.annotationMap(
                                        EncodedMessage.class,
                                        ComponentRegistry3.withTag(
                                                StringUtils.annotationMap(EncodedMessage.class, new FieldEncoding(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            CallbackArgs encoderContext = (CallbackArgs) context;
            throw new NullPointerException();
        }
        // Any non-null value ends here, whatever its type.
        throw new ClassCastException();
    }
}
