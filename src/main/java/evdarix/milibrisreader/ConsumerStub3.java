/*
 * Provides a shared Callback2 whose encode method never returns normally, and whose class
 * initializer builds a nested annotation list for ArticleRecord.
 */
package evdarix.milibrisreader;

public final class ConsumerStub3 implements Callback2 {
    public static final ConsumerStub3 INSTANCE = new ConsumerStub3();

    static {
        // Built from the inside out: an ArticleRecord map holding FieldTag(1), then each outer
        // layer tags the previous map with 2, 3 and 4 in turn.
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
                                    StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)),
                                    2)),
                            3)),
                    4)));
    }

    /**
     * With a null target the argument is still cast, so an argument that is not CallbackArgs
     * raises ClassCastException first.
     */
    @Override
    public final void encode(Object target, Object argument) {
        if (target == null) {
            CallbackArgs args = (CallbackArgs) argument;
            throw null;
        }

        throw new ClassCastException();
    }
}
