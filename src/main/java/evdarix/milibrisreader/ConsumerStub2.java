/*
 * Stateless Callback2 singleton whose encode never returns normally: a null obj ends in a
 * NullPointerException from throw null, and any other obj throws ClassCastException.
 */
package evdarix.milibrisreader;

public final class ConsumerStub2 implements Callback2 {
    public static final ConsumerStub2 INSTANCE = new ConsumerStub2();

    static {
        // Runs once when the class loads, after INSTANCE has been created.
        Class<SchemaProperty> cls = SchemaProperty.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(cls, ComponentRegistry3.withTag(StringUtils.annotationMap(cls, new PropertyTag(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object args) {
        if (obj == null) {
            // The cast runs before throw null, so an args that is not a CallbackArgs throws
            // ClassCastException instead.
            CallbackArgs callbackArgs = (CallbackArgs) args;
            throw null;
        }
        throw new ClassCastException();
    }
}
