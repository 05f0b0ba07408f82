/*
 * Decodes one encoded image per input buffer into a bitmap stored on a BitmapOutputBuffer and
 * copies the input timestamp onto that output. The size limit passed to the decoder comes from the
 * screen size and the input's scale factors, or is fixed at 4096 when there is no context. Decode
 * failures are returned as ImageDecodeException values instead of being thrown.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Point;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BitmapImageDecoder extends DecoderRunnable2 {
    public final Context context;
    /**
     * -1 means there is no fixed limit, so decode works one out for each image.
     */
    public final int maxSize = -1;

    public BitmapImageDecoder(Context context) {
        // Hands one-slot input and output buffer arrays to the base class.
        super(new InputBuffer[1], new BitmapOutputBuffer[1]);
        this.context = context;
    }

    @Override
    public final InputBuffer createInputBuffer() {
        return new InputBuffer(1);
    }

    @Override
    public final DecoderOutput createOutputBuffer() {
        return new BitmapOutputBuffer(this);
    }

    @Override
    public final DecodeError createUnexpectedError(Throwable th) {
        return new ImageDecodeException("Unexpected decode error", th);
    }

    @Override
    public final DecodeError decode(InputBuffer inputBuffer, DecoderOutput outputBuffer, boolean reset) {
        BitmapOutputBuffer bitmapOutputBuffer = (BitmapOutputBuffer) outputBuffer;
        ByteBuffer byteBuffer = inputBuffer.data;
        // decodeBytes reads the backing array from index 0, so the buffer must be heap-backed with
        // an array offset of zero.
        Checks.checkArgument(byteBuffer.hasArray());
        Checks.checkState(byteBuffer.arrayOffset() == 0);
        try {
            int max = this.maxSize;
            if (max == -1) {
                if (this.context != null) {
                    Point screenSize = DisplayUtils.getScreenSize(this.context);
                    int intValue = screenSize.x;
                    int intValue2 = screenSize.y;
                    FormatInfo format = inputBuffer.format;
                    if (format != null) {
                        int i = format.scaleX;
                        if (i != -1) {
                            intValue *= i;
                        }
                        int i2 = format.scaleY;
                        if (i2 != -1) {
                            intValue2 *= i2;
                        }
                    }
                    // The limit is twice the larger scaled screen side, minus one. A 1080x1920
                    // screen with no scale gives 3839, and scaleX 2 gives max(2160, 1920) * 2 - 1
                    // = 4319.
                    max = Math.max(intValue, intValue2) * 2 - 1;
                } else {
                    max = 4096;
                }
            }
            bitmapOutputBuffer.bitmap = ImageDecoderUtils.decodeBytes(byteBuffer.remaining(), max, byteBuffer.array());
        } catch (FieldException e) {
            return new ImageDecodeException("Could not decode image data with BitmapFactory.", e);
        } catch (IOException e2) {
            return new ImageDecodeException(e2);
        }
        bitmapOutputBuffer.timeUs = inputBuffer.timeUs;
        // A null DecodeError signals success.
        return null;
    }
}
