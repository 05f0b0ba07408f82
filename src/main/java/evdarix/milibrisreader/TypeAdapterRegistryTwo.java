/*
 * Encoder that never produces output. Its static block builds nested StringUtils.annotationMap
 * layers for ArticleRecord and passes them to StringUtils.toAnnotationList.
 */
package evdarix.milibrisreader;

public final class TypeAdapterRegistryTwo implements ObjectEncoder2 {
  public static final TypeAdapterRegistryTwo INSTANCE = new TypeAdapterRegistryTwo();

  static {
    // The innermost call holds FieldTag(1), and each enclosing withTag adds the next number,
    // ending at 5.
    StringUtils.toAnnotationList(StringUtils
            .annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                    ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                            ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class,
                                    ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)),
                                            2)), 3)), 4)), 5)));
  }

  // Always throws: a null object fails, any other object has the wrong type.
  @Override
  public final void encode(Object article, Object context) {
    if (article == null) {
      // The cast runs first, so a null article paired with a context that is not an
      // ObjectEncoderContext ends in ClassCastException instead of NullPointerException.
      ObjectEncoderContext ctxObj = (ObjectEncoderContext) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
