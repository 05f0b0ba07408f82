package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/**
 * Media data that could not be parsed: malformed, or using a feature the parser does not support.
 */
public final class MediaParseException extends ParserException {
    public MediaParseException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }

    public static MediaParseException malformed(String message, Throwable cause) {
        return new MediaParseException(message, cause, true, C.DATA_TYPE_MEDIA);
    }

    public static MediaParseException unsupported(String message) {
        return new MediaParseException(message, null, false, C.DATA_TYPE_MEDIA);
    }
}
