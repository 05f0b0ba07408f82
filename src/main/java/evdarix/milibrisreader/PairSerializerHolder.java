package evdarix.milibrisreader;

/**
 * Holds the serializers of a key/value pair and writes such pairs.
 */
public final class PairSerializerHolder {

    public final BottomBarViews pair;

    /**
     * Creates a new holder for the serializers of a pair.
     *
     * @param firstSerializer The serializer to use for the first element of the pair.
     * @param secondSerializer The serializer to use for the second element of the pair.
     * @param serializationModule The serialization module.
     */
    public PairSerializerHolder(WireFieldType firstSerializer, WireFieldType secondSerializer, FailureCause serializationModule) {
        pair = new BottomBarViews(firstSerializer, secondSerializer, serializationModule);
    }

    public static void writeFields(CodedOutput writer, BottomBarViews pair, Object key, Object value) {
        FieldSetHelper.writeElement(writer, (WireFieldType) pair.first, 1, key);
        FieldSetHelper.writeElement(writer, (WireFieldType) pair.second, 2, value);
    }
}
