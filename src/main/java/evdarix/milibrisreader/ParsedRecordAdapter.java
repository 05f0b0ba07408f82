/*
 * A singleton encode callback. Its static block builds a two-level ArticleRecord annotation map,
 * with ValueFactory(1) wrapped under tag 2, and discards the result. encode throws
 * NullPointerException for null input and ClassCastException for anything else.
 */
package evdarix.milibrisreader;

public final class ParsedRecordAdapter implements EncodeCallback {

    public static final ParsedRecordAdapter INSTANCE = new ParsedRecordAdapter();

    static {
        StringUtils.toAnnotationList(
            StringUtils.annotationMap(
                ArticleRecord.class,
                ComponentRegistry3.withTag(
                    StringUtils.annotationMap(
                        ArticleRecord.class,
                        new ValueFactory( 1 )),
                    2 )));
    }

    @Override
    public final void encode( Object obj, Object ctx ) {
        if (obj == null) {
            CallbackArgs args = (CallbackArgs)ctx;
            throw null;
        }
        throw new ClassCastException();
    }
}
