package evdarix.milibrisreader;

/** Reads the simple values of a JSON object beside {@link JsonDeserializer2}'s object reading. */
public final class PrimitiveDeserializer extends BaseDeserializer {
    public PrimitiveDeserializer(Boolean option) {
        super(Boolean.TRUE.equals(option));
    }
}
