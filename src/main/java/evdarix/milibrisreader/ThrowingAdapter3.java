/*
 * Exposes one shared INSTANCE of this Callback2; class initialization also builds an annotation
 * list from nested maps and discards the result.
 */
package evdarix.milibrisreader;

public final class ThrowingAdapter3 implements Callback2 {
    public static final ThrowingAdapter3 INSTANCE = new ThrowingAdapter3();

    static {
        // Evaluated innermost first: a RootSchema(1) is mapped under FieldValue, then each withTag
        // call tags the previous map 2, 3, 4, 5 and finally 6 before the list is built.
        StringUtils.toAnnotationList(
                StringUtils.annotationMap(FieldValue.class, ComponentRegistry3.withTag(
                StringUtils.annotationMap(FieldValue.class, ComponentRegistry3.withTag(
                StringUtils.annotationMap(FieldValue.class, ComponentRegistry3.withTag(
                StringUtils.annotationMap(FieldValue.class, ComponentRegistry3.withTag(
                StringUtils.annotationMap(FieldValue.class, ComponentRegistry3.withTag(
                StringUtils.annotationMap(FieldValue.class, new RootSchema(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object frame, Object t) {
        if (frame == null) {
            CallbackArgs args = (CallbackArgs) t;
            throw null;
        }
        throw new ClassCastException();
    }
}
