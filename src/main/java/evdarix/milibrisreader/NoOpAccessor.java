/*
 * A singleton Callback2 whose static block runs StringUtils and ComponentRegistry3 helpers over
 * ProtoTag at class load. Its encode never returns normally.
 */
package evdarix.milibrisreader;

public final class NoOpAccessor implements Callback2 {
    public final static NoOpAccessor INSTANCE = new NoOpAccessor();
    static {
        final Class<ProtoTag> d = ProtoTag.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(d, ComponentRegistry3.withTag(StringUtils.annotationMap(d, ComponentRegistry3.withTag(StringUtils.annotationMap(d, new ProtoTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            final CallbackArgs callbackArgs = (CallbackArgs)o2;
            // The cast of o2 runs first, so an o2 that is not a CallbackArgs throws
            // ClassCastException; otherwise throw null raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
