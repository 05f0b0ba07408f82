package evdarix.milibrisreader;

public final class NestedEncoderRegistrar implements ObjectEncoder2 {
  public static final NestedEncoderRegistrar INSTANCE = new NestedEncoderRegistrar();

  static {
    Class<ArticleRecord> first = ArticleRecord.class;
    Class<ArticleRecord> second = ArticleRecord.class;
    Class<ArticleRecord> third = ArticleRecord.class;
    Class<ArticleRecord> fourth = ArticleRecord.class;
    Class<ArticleRecord> fifth = ArticleRecord.class;
    ComponentRegistry3.register(
        ComponentRegistry3.property(ArticleRecord.class,
            ComponentRegistry3.withTag(
                ComponentRegistry3.property(fifth,
                    ComponentRegistry3.withTag(
                        ComponentRegistry3.property(fourth,
                            ComponentRegistry3.withTag(
                                ComponentRegistry3.property(third,
                                    ComponentRegistry3.withTag(
                                        ComponentRegistry3.property(second,
                                            ComponentRegistry3.withTag(
                                                ComponentRegistry3.property(first, new FieldTag(1)),
                                                2)),
                                        3)),
                                4)),
                        5)),
                6)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
