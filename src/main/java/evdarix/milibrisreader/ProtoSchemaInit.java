/*
 * Exposes a shared singleton Callback2. Loading the class also builds ProtoField annotation maps
 * nested through ComponentRegistry3.withTag with tags 1, 2 and 3, and hands the result to
 * StringUtils.toAnnotationList.
 */
package evdarix.milibrisreader;

public final class ProtoSchemaInit implements Callback2 {
    public static final ProtoSchemaInit INSTANCE;

    static {
        INSTANCE = new ProtoSchemaInit();
        StringUtils.toAnnotationList(StringUtils.annotationMap(ProtoField.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ProtoField.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ProtoField.class, new ProtoFieldImpl(1)), 2)), 3)));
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
