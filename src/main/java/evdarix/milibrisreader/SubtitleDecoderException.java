package evdarix.milibrisreader;

/** A subtitle decoder failed to decode its input. */
public final class SubtitleDecoderException extends DecoderException {
    public SubtitleDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
