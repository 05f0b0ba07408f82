/*
 * Encoder singleton whose encode never returns normally: a null object ends in
 * NullPointerException and any other object in ClassCastException. Loading the class also runs a
 * static block that nests ProtoTag annotation maps.
 */
package evdarix.milibrisreader;

public final class RegistryInitializer implements ObjectEncoder2 {
    public static final RegistryInitializer INSTANCE = new RegistryInitializer();

    @Override
    public final void encode(Object object, Object obj) {
        // Throwing null raises NullPointerException, so null fails differently from a non-null
        // object.
        if (object == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<ProtoTag> firstType = ProtoTag.class;
        Class<ProtoTag> secondType = ProtoTag.class;
        Class<ProtoTag> thirdType = ProtoTag.class;
        Class<ProtoTag> fourthType = ProtoTag.class;
        // Built from the inside out: ProtoTagImpl(1) is wrapped by withTag 2, 3, 4 and 5, each
        // after another ProtoTag map, then turned into a list.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ProtoTag.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(fourthType, ComponentRegistry3.withTag(StringUtils.annotationMap(thirdType,
                        ComponentRegistry3.withTag(StringUtils.annotationMap(secondType, ComponentRegistry3.withTag(StringUtils.annotationMap(firstType,
                                new ProtoTagImpl(1)), 2)), 3)), 4)), 5)));
    }


}
