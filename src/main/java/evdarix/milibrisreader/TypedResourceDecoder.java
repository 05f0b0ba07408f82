/*
 * Decoder whose kind fixes the input type: 0 wraps a File, 1 a Bitmap, and any other kind a
 * Drawable. handles accepts every input for every kind, so decode's casts throw ClassCastException
 * on a mismatched input.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class TypedResourceDecoder implements InputDecoder {

    public final int kind;

    public TypedResourceDecoder(int kind) { this.kind = kind; }

    @Override
    public final boolean handles(Object input, DecodeOptions options) {
        return switch (this.kind) {
            case 0 -> true;
            case 1 -> true;
            default -> true;
        };
    }

    @Override
    public final DecodedResource decode(Object input, int width, int height, DecodeOptions options) {
        return switch (this.kind) {
            case 0 -> new ValueResource((File) input);
            case 1 -> new ValueResource((Bitmap) input, 3);
            // Only this branch tolerates null input, returning null.
            default -> input != null ? new DrawableHolder((Drawable) input, 1) : null;
        };
    }
}
