/*
 * Serializes float arrays one element at a time through a float value serializer. Reading fills a
 * FloatArrayBuilder seeded from an existing array, and writing emits each float after marking its
 * index.
 */
package evdarix.milibrisreader;

public final class FloatArraySerializer extends PrimitiveTypeAdapter {
	public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatValueSerializer.INSTANCE);

	@Override
	public final int sizeOf(Object obj) {
		float[] floatArray = (float[]) obj;
		// getClass() here and below only forces a NullPointerException on null input.
		floatArray.getClass();
		return floatArray.length;
	}

	@Override
	public final Object emptyArray() {
		return new float[0];
	}

	@Override
	public final Object toBuilder(Object obj) {
		float[] floatArray = (float[]) obj;
		floatArray.getClass();
		FloatArrayBuilder floatArrayBuilder = new FloatArrayBuilder();
		// The builder takes the given array as its buffer, with position at its end, so elements
		// read later are appended after the existing values.
		floatArrayBuilder.buffer = floatArray;
		floatArrayBuilder.position = floatArray.length;
		floatArrayBuilder.ensureCapacity(10);
		return floatArrayBuilder;
	}

	@Override
	public final void readElement(CodedReader reader, int i, Object builder) {
		FloatArrayBuilder floatArrayBuilder = (FloatArrayBuilder) builder;
		floatArrayBuilder.getClass();
		float value = reader.readFloat(descriptor, i);
		Preconditions.ensureRoom(floatArrayBuilder);
		// Stores the value at the current position, then advances position by one.
		floatArrayBuilder.buffer[floatArrayBuilder.position++] = value;
	}

	@Override
	public final void writeContent(StructureWriter writer, Object obj, int i) {
		float[] array = (float[]) obj;
		writer.getClass();
		array.getClass();
		for (int u = 0; u < i; ++u) {
			float f = array[u];
			writer.beginElement(descriptor, u);
			writer.writeFloat(f);
		}
	}

	public FloatArraySerializer(SchemaSource serializer) {
		super(serializer);
	}
}
