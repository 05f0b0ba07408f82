package evdarix.milibrisreader;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A decoded file or bitmap that the decoder does not own, so recycling leaves it untouched.
 */
public final class ValueResource implements DecodedResource {
    public final Object value;
    public final int kind;

    public ValueResource(File file) {
        this.value = file;
        this.kind = 0;
    }

    public ValueResource(Bitmap bitmap, int kind) {
        this.value = bitmap;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public int getSize() {
        return value instanceof Bitmap ? ((Bitmap) value).getAllocationByteCount() : 1;
    }

    @Override
    public void recycle() {
        // The value belongs to whoever supplied it.
    }
}
