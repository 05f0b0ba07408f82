package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/**
 * Failure to parse media data: the player's parser exception.
 */
public class FieldException extends ParserException {
    protected FieldException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }

    /** The media container holds data that does not follow its format. */
    public static FieldException malformedContainer(String message, Throwable cause) {
        return new FieldException(message, cause, true, C.DATA_TYPE_MEDIA);
    }
}
