/*
 * encode never returns normally. Null input raises NullPointerException through throw null once
 * context passes the CallbackArgs cast; any other input raises ClassCastException. The static
 * block runs its ArticleRecord annotation setup once, when the class loads.
 */
package evdarix.milibrisreader;

public final class FailingConsumer implements ObjectEncoder2 {
  public static final FailingConsumer INSTANCE = new FailingConsumer();

  static {
    Class<ArticleRecord> fieldType = ArticleRecord.class;
    StringUtils.toAnnotationList(
            StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(fieldType, new FieldTag(1)), 2)));
  }

  @Override
  public final void encode(Object input, Object context) {
    if (input == null) {
      CallbackArgs encodingContext = (CallbackArgs) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
