package evdarix.milibrisreader;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Writes a string (kind 0) or a boolean (kind 1) as a plain JSON value. */
public final class PrimitiveValueEncoder implements ValueEncoder {
    public final int kind;

    public PrimitiveValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) {
        JsonStreamWriter writer = (JsonStreamWriter) context;
        try {
            if (kind == 1) {
                writer.add(((Boolean) value).booleanValue());
            } else {
                writer.add((String) value);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
