package evdarix.milibrisreader;

/** A media decoder failed to decode its input. */
public class DecoderException extends Exception {
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
