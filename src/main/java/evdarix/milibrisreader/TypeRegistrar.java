/*
 * A singleton Callback2 whose encode never returns normally: a null first argument throws
 * NullPointerException through throw null, and anything else throws ClassCastException. When the
 * class loads, it also passes a map from EventModel to an EventEncoder to
 * StringUtils.toAnnotationList.
 */
package evdarix.milibrisreader;

public final class TypeRegistrar implements Callback2 {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs callbackArgs = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(EventModel.class, new EventEncoder(1)));
    }
}
