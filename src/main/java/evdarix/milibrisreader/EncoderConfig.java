package evdarix.milibrisreader;

/** A registry that value types are given their encoder in. */
public interface EncoderConfig {
    EncoderConfig registerTypeAdapter(Class cls, ObjectEncoder2 serializer);

    default EncoderConfig registerEncoder(Class cls, ObjectEncoder2 encoder) {
        return registerTypeAdapter(cls, encoder);
    }
}
