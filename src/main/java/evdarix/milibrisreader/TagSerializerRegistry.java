package evdarix.milibrisreader;

/**
 * Encoder registered as a singleton. Its static block builds nested TagProperty annotation maps
 * tagged 1 to 5 and discards the resulting list. encode never completes normally: a null value
 * throws a NullPointerException and any other value throws a ClassCastException.
 */
public final class TagSerializerRegistry implements ObjectEncoder2 {
  public static final TagSerializerRegistry INSTANCE = new TagSerializerRegistry();

  static {
    StringUtils.toAnnotationList(StringUtils.annotationMap(TagProperty.class, ComponentRegistry3.withTag(StringUtils.annotationMap(TagProperty.class, ComponentRegistry3.withTag(StringUtils.annotationMap(TagProperty.class, ComponentRegistry3.withTag(StringUtils.annotationMap(TagProperty.class, ComponentRegistry3.withTag(StringUtils.annotationMap(TagProperty.class, new TagPropertyValue(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void encode(Object value, Object context) {
    if (value == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
