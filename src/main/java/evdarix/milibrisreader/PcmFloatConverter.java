/*
 * Audio processor that turns integer PCM of two accepted encodings into 32-bit float samples,
 * writing one int of float bits per input sample. onConfigure decides the output format, and
 * queueInput converts each buffer into a fresh output buffer.
 */
package evdarix.milibrisreader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// Converts 24-bit and 32-bit integer PCM samples to 32-bit float samples
public final class PcmFloatConverter extends AudioProcessorBase {
    public static final int FLOAT_NAN_BITS = Float.floatToIntBits(Float.NaN);

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int byteCount = limit - position;
        int encoding = this.inputFormat.encoding;
        int nanBits = FLOAT_NAN_BITS;
        ByteBuffer output;
        // Encoding 536870912 is read as 3-byte samples and 805306368 as 4-byte samples; any other
        // encoding reaching here fails the state check.
        if (encoding != 536870912) {
            if (encoding != 805306368) {
                StateChecks.fail();
                return;
            }
            output = replaceOutputBuffer(byteCount);
            for (; position < limit; position += 4) {
                // Bytes are assembled little-endian into an int and scaled to float, and a NaN bit
                // pattern is written as 0.0 instead.
                int floatToIntBits = Float.floatToIntBits((float) (((byteBuffer.get(position) & 255) | ((byteBuffer.get(position + 1) & 255) << 8) | ((byteBuffer.get(position + 2) & 255) << 16) | ((byteBuffer.get(position + 3) & 255) << 24)) * 4.656612875245797E-10));
                if (floatToIntBits == nanBits) {
                    floatToIntBits = Float.floatToIntBits(0.0f);
                }
                output.putInt(floatToIntBits);
            }
        } else {
            // Each 3-byte sample becomes 4 output bytes, so 300 input bytes yield 100 samples and
            // 400 output bytes.
            output = replaceOutputBuffer(byteCount / 3 * 4);
            for (; position < limit; position += 3) {
                // The three bytes fill the top of the int with the low byte zero, so 24-bit input
                // uses the same scale factor as 32-bit input.
                int floatToIntBits2 = Float.floatToIntBits((float) ((((byteBuffer.get(position) & 255) << 8) | ((byteBuffer.get(position + 1) & 255) << 16) | ((byteBuffer.get(position + 2) & 255) << 24)) * 4.656612875245797E-10));
                if (floatToIntBits2 == nanBits) {
                    floatToIntBits2 = Float.floatToIntBits(0.0f);
                }
                output.putInt(floatToIntBits2);
            }
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) output).flip();
    }

    @Override
    public final AudioFormatInfo onConfigure(AudioFormatInfo format) throws UnhandledFormatException {
        int encoding = format.encoding;
        // Encoding 4 is accepted but yields NOT_SET; the two integer encodings keep their rate and
        // channel count and report encoding 4.
        if (encoding != 536870912 && encoding != 805306368 && encoding != 4) {
            throw new UnhandledFormatException(format);
        }
        if (encoding != 4) {
            return new AudioFormatInfo(format.sampleRate, format.channelCount, 4);
        }
        return AudioFormatInfo.NOT_SET;
    }
}
