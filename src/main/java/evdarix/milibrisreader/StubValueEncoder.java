/*
 * Encoder singleton whose encode never returns normally: a null value throws NullPointerException
 * through throw null, and any other value throws ClassCastException.
 */
package evdarix.milibrisreader;

public final class StubValueEncoder implements ValueEncoder {
    public static final StubValueEncoder INSTANCE;

    static {
        StubValueEncoder encoder = new StubValueEncoder();
        INSTANCE = encoder;
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldTag.class, new FieldTagValue(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
