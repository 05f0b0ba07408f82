/*
 * A singleton Callback2 whose static initializer builds a nested chain of FieldAnnotation maps and
 * hands it to StringUtils.toAnnotationList. Its encode method never returns normally.
 */
package evdarix.milibrisreader;

public final class ClassInstanceTable implements Callback2 {
    public static final ClassInstanceTable INSTANCE;

    static {
        // The innermost map wraps FieldAnnotationValue(1), and each enclosing level is tagged 2, 3
        // and then 4, working outwards.
        INSTANCE = new ClassInstanceTable();
        // Registers the nested annotation values when the class is loaded.
        StringUtils.toAnnotationList(
                StringUtils.annotationMap(
                        FieldAnnotation.class,
                        ComponentRegistry3.withTag(
                                StringUtils.annotationMap(
                                        FieldAnnotation.class,
                                        ComponentRegistry3.withTag(
                                                StringUtils.annotationMap(
                                                        FieldAnnotation.class,
                                                        ComponentRegistry3.withTag(
                                                                StringUtils.annotationMap(
                                                                        FieldAnnotation.class, new FieldAnnotationValue(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null first argument reaches throw null, which raises NullPointerException, and any
        // non-null argument raises ClassCastException.
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
