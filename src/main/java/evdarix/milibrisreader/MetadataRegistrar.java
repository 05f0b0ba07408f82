/*
 * Singleton encoder whose static block registers a FieldTag annotation built with tag 1; encode
 * never completes normally.
 */
package evdarix.milibrisreader;

public final class MetadataRegistrar implements ObjectEncoder2 {
    public final static MetadataRegistrar INSTANCE = new MetadataRegistrar();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldTag.class, new FieldTagImpl(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            // throw null raises NullPointerException for a null object; any other object gets
            // ClassCastException.
            throw null;
        }
        throw new ClassCastException();
    }
}
