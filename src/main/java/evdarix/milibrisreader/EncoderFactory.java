package evdarix.milibrisreader;

/**
 * Field tag given to an encoder registration.
 */
public final class EncoderFactory {
    public final int tag;

    public EncoderFactory(int tag) {
        this.tag = tag;
    }
}
