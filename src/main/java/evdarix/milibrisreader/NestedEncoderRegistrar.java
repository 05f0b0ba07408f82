/*
 * Exposes one shared ObjectEncoder2 instance; loading the class builds a nested annotation
 * description for ArticleRecord six levels deep.
 */
package evdarix.milibrisreader;

public final class NestedEncoderRegistrar implements ObjectEncoder2 {
  public static final NestedEncoderRegistrar INSTANCE = new NestedEncoderRegistrar();

  static {
    // All five locals refer to ArticleRecord.class, and each feeds one nesting level below.
    Class<ArticleRecord> first = ArticleRecord.class;
    Class<ArticleRecord> second = ArticleRecord.class;
    Class<ArticleRecord> third = ArticleRecord.class;
    Class<ArticleRecord> fourth = ArticleRecord.class;
    Class<ArticleRecord> fifth = ArticleRecord.class;
    // Read from the inside out. annotationMap(first, tag 1) is given tag 2 by withTag and becomes
    // the value under second. That result gets tag 3 under third, and so on, until tag 6 places
    // the fifth level under the outermost ArticleRecord map.
    StringUtils.toAnnotationList(
        StringUtils.annotationMap(ArticleRecord.class,
            ComponentRegistry3.withTag(
                StringUtils.annotationMap(fifth,
                    ComponentRegistry3.withTag(
                        StringUtils.annotationMap(fourth,
                            ComponentRegistry3.withTag(
                                StringUtils.annotationMap(third,
                                    ComponentRegistry3.withTag(
                                        StringUtils.annotationMap(second,
                                            ComponentRegistry3.withTag(
                                                StringUtils.annotationMap(first, new FieldTag(1)),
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
