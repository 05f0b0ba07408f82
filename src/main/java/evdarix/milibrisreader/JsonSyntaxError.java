package evdarix.milibrisreader;

import com.google.gson.JsonParseException;

/**
 * JSON that does not match the expected type; the code tells which check failed.
 */
public final class JsonSyntaxError extends JsonParseException {
    public final int code;

    public JsonSyntaxError(String message, int code) {
        super(message);
        this.code = code;
    }
}
