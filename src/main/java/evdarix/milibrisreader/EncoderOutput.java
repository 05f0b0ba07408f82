package evdarix.milibrisreader;

/**
 * Where an encoder writes the fields of the object it encodes.
 */
public interface EncoderOutput {
    EncoderOutput add(String name, Object value);
}
