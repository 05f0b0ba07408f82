/*
 * Encoder singleton whose static block builds an annotation list from a FieldTag made with 1. Its
 * encode never returns normally: null input throws NullPointerException and anything else throws
 * ClassCastException.
 */
package evdarix.milibrisreader;

public final class FieldTagRegistrar implements ObjectEncoder2 {

    public static final FieldTagRegistrar INSTANCE = new FieldTagRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        FieldTag chainedRegistrar = new FieldTag(1);
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldTag.class, chainedRegistrar));
    }
}
