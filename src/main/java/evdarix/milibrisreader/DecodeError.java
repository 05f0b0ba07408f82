package evdarix.milibrisreader;

/** An error a decoder met while decoding one input; decoders return it rather than throw it. */
public class DecodeError extends DecoderException {
    public DecodeError(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeError(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
