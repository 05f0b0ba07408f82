/*
 * Shared, stateless Callback2 whose encode never returns normally; loading the class also builds a
 * nested FieldTag annotation list.
 */
package evdarix.milibrisreader;

public final class ClassRegistrar2 implements Callback2 {
    public static final ClassRegistrar2 INSTANCE = new ClassRegistrar2();

    @Override // evdarix.milibrisreader.Callback2
    public final void encode(Object value, Object args) {
        // A null value reaches throw null, which raises NullPointerException; any other value
        // raises ClassCastException.
        if (value == null) {
            CallbackArgs callbackArgs = (CallbackArgs) args;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(FieldTag.class, ComponentRegistry3.withTag(StringUtils.annotationMap(FieldTag.class, new FieldTagValue(1)), 2)), 3)));
    }
}
