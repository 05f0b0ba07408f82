/*
 * Encoder singleton whose encode never returns normally: null input throws NullPointerException
 * and anything else throws ClassCastException. Its static block nests annotation maps three deep,
 * a FieldTag made with 1 wrapped by withTag with 2 and then 3, and turns the outer map into an
 * annotation list.
 */
package evdarix.milibrisreader;

public final class NestedFieldTagRegistrar implements ObjectEncoder2 {

    public static final NestedFieldTagRegistrar INSTANCE = new NestedFieldTagRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<FieldTag> innerTagClass = FieldTag.class;
        Class<FieldTag> middleTagClass = FieldTag.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldTag.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(middleTagClass,
                        ComponentRegistry3.withTag(StringUtils.annotationMap(innerTagClass, new FieldTag(1)), 2)), 3)));
    }
}
