/*
 * Adapts char arrays to the element-by-element coding of PrimitiveTypeAdapter. toBuilder turns an
 * existing array into a growable CharArrayBuilder, readElement appends decoded chars to that
 * builder, and writeContent sends chars to a StructureWriter, each one preceded by beginElement
 * with its index.
 */
package evdarix.milibrisreader;

/** Implementation of {@link PrimitiveTypeAdapter} for chars. */
public final class CharArrayCoder extends PrimitiveTypeAdapter {
  public static final CharArrayCoder INSTANCE = new CharArrayCoder(CharTypeInfo.INSTANCE);

  public CharArrayCoder(SchemaSource b) {
    super(b);
  }

  @Override
  public final Object emptyArray() {
    return new char[0];
  }

  @Override
  public final int sizeOf(Object array) {
    return ((char[]) array).length;
  }

  @Override
  public final Object toBuilder(Object array) {
    // The builder takes the given array as its buffer, with position at the array's end, so later
    // appends land after the existing chars.
    char[] chars = (char[]) array;
    CharArrayBuilder builder = new CharArrayBuilder();
    builder.buffer = chars;
    builder.position = chars.length;
    builder.ensureCapacity(10);
    return builder;
  }

  @Override
  public final void readElement(CodedReader input, int fieldNumber, Object builderObject)
       {
    // position marks the next free slot: the char is decoded first, then stored at position, and
    // position then moves up by one.
    CharArrayBuilder builder = (CharArrayBuilder) builderObject;
    char value = input.readChar(descriptor, fieldNumber);
    Preconditions.checkCapacity(builder);
    builder.buffer[builder.position++] = value;
  }

  @Override
  public final void writeContent(StructureWriter output, Object array, int fieldNumber)
       {
    char[] chars = (char[]) array;
    for (int i = 0; i < fieldNumber; i++) {
      char value = chars[i];
      output.beginElement(descriptor, i);
      output.writeChar(value);
    }
  }
}
