/*
 * A singleton encode callback. Its static block builds a nested ArticleRecord annotation map and
 * hands it to toAnnotationList, then discards the result. encode never returns normally: a null
 * object ends in NullPointerException, and any other object gets a ClassCastException.
 */
package evdarix.milibrisreader;

public final class FieldRecordAdapter implements EncodeCallback {

    public static final FieldRecordAdapter INSTANCE = new FieldRecordAdapter();

    static {
        // FieldTag(1) is the innermost value, and each wrapping level adds tags 2, 3, 4 and 5 in
        // that order.
        StringUtils.toAnnotationList(
            StringUtils.annotationMap(
                ArticleRecord.class,
                ComponentRegistry3.withTag(
                    StringUtils.annotationMap(
                        ArticleRecord.class,
                        ComponentRegistry3.withTag(
                            StringUtils.annotationMap(
                                ArticleRecord.class,
                                ComponentRegistry3.withTag(
                                    StringUtils.annotationMap(
                                        ArticleRecord.class,
                                        ComponentRegistry3.withTag(
                                            StringUtils.annotationMap(
                                                ArticleRecord.class,
                                                new FieldTag( 1 )),
                                            2 )),
                                    3 )),
                            4 )),
                    5 )));
    }

    @Override
    public final void encode( Object obj, Object ctx ) {
        if (obj == null) {
            CallbackArgs args = (CallbackArgs)ctx;
            // The cast of ctx throws ClassCastException first if ctx is not a CallbackArgs;
            // otherwise throw null raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
