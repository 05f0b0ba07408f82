/*
 * Encoder that never produces output. Its static block nests StringUtils.annotationMap for
 * RecordType around IntQualifier(1), tags the outer layers 2 and 3, and passes the result to
 * StringUtils.toAnnotationList.
 */
package evdarix.milibrisreader;

public final class TypeAdapterRegistryOne implements ObjectEncoder2 {
  public static final TypeAdapterRegistryOne INSTANCE = new TypeAdapterRegistryOne();

  static {
    StringUtils.toAnnotationList(StringUtils.annotationMap(RecordType.class,
            ComponentRegistry3.withTag(StringUtils.annotationMap(RecordType.class,
                    ComponentRegistry3.withTag(StringUtils.annotationMap(RecordType.class, new IntQualifier(1)),
                            2)), 3)));
  }

  // Always throws: a null object fails, any other object has the wrong type.
  @Override
  public final void encode(Object obj, Object ctx) {
    if (obj == null) {
      // The cast runs first, so a null object paired with a ctx that is not an
      // ObjectEncoderContext ends in ClassCastException instead of NullPointerException.
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
      throw null;
    }
    throw new ClassCastException();
  }
}
