package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/**
 * A media container that could not be parsed because its content is malformed.
 */
public final class ParseError extends ParserException {
    public ParseError(String message, Throwable cause) {
        super(message, cause, true, C.DATA_TYPE_MEDIA);
    }

    public static ParseError malformed(Throwable cause, String message) {
        return new ParseError(message, cause);
    }
}
