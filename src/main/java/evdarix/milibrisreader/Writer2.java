package evdarix.milibrisreader;

/**
 * Writes an encoded payload to an output.
 */
public interface Writer2 {
    void write(Output output);
}
