package evdarix.milibrisreader;

import com.google.gson.JsonParseException;

/** A JSON value that cannot be read as the type asked for; kind tells which reader raised it. */
public final class JsonFormatException extends JsonParseException {
    public final int kind;

    public JsonFormatException(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    public JsonFormatException(int kind, Throwable cause) {
        super(cause);
        this.kind = kind;
    }
}
