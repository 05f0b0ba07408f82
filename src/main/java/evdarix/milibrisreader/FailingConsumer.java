package evdarix.milibrisreader;

public final class FailingConsumer implements ObjectEncoder2 {
  public static final FailingConsumer INSTANCE = new FailingConsumer();

  static {
    Class<ArticleRecord> fieldType = ArticleRecord.class;
    ComponentRegistry3.register(
            ComponentRegistry3.describe(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.describe(fieldType, new FieldTag(1)), 2)));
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
