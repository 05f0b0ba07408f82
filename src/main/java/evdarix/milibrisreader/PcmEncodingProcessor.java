/*
 * Audio stage that turns 2-, 3- and 4-byte integer samples and 8-byte double samples into 4-byte
 * float output. configure accepts encoding 2 or any encoding for which MimeTypes.isWidePcm holds,
 * and reports encoding 4 for the output. queueInput then picks a decoding loop by the input
 * encoding, consumes the whole input buffer and leaves the converted floats ready to read.
 */
package evdarix.milibrisreader;

import java.nio.ByteBuffer;

public final class PcmEncodingProcessor extends BaseAudioStage {
    /**
     * Bit pattern of Float.NaN, compared against each converted sample.
     */
    public static final int CANONICAL_NAN_BITS = Float.floatToIntBits(Float.NaN);

    public static void putPcm32AsFloat(ByteBuffer byteBuffer, int i) {
        // The factor maps 2147483647 to 1.0f and 0 to 0.0f, so full-scale 32-bit integers land
        // around the range -1 to 1.
        int floatToIntBits = Float.floatToIntBits((float) (i * 4.656612875245797E-10d));
        // A result matching the NaN bit pattern is written as 0.0f instead.
        if (floatToIntBits == CANONICAL_NAN_BITS) {
            floatToIntBits = Float.floatToIntBits(0.0f);
        }
        byteBuffer.putInt(floatToIntBits);
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Number of input bytes, used to size the output. The loops step one whole sample at a
        // time, so the input is taken as a whole number of samples.
        int i = limit - position;
        ByteBuffer output;
        int i2 = inputSpec.encoding;
        if (i2 != 2) {
            if (i2 != 1342177280) {
                if (i2 != 1610612736) {
                    if (i2 != 1879048192) {
                        if (i2 != 21) {
                            if (i2 != 22) {
                                // Any other encoding calls Diagnostics.fail() and returns without
                                // moving either buffer's position.
                                Diagnostics.fail();
                                return;
                            }
                            // Four-byte little-endian integers produce output of the same size as
                            // the input, for example 8 bytes in and 8 out.
                            output = replaceOutputBuffer(i);
                            while (position < limit) {
                                putPcm32AsFloat(output, (byteBuffer.get(position) & 255) | ((byteBuffer.get(position + 1) & 255) << 8) | ((byteBuffer.get(position + 2) & 255) << 16) | ((byteBuffer.get(position + 3) & 255) << 24));
                                position += 4;
                            }
                        } else {
                            // Three-byte little-endian samples are shifted into the top 24 bits,
                            // so 6 input bytes become 8 output bytes.
                            output = replaceOutputBuffer((i / 3) * 4);
                            while (position < limit) {
                                putPcm32AsFloat(output, ((byteBuffer.get(position) & 255) << 8) | ((byteBuffer.get(position + 1) & 255) << 16) | ((byteBuffer.get(position + 2) & 255) << 24));
                                position += 3;
                            }
                        }
                    } else {
                        // Eight-byte doubles, read in the buffer's own byte order, are narrowed to
                        // 4-byte floats, which halves the size. This path does not apply the NaN
                        // replacement.
                        output = replaceOutputBuffer(i / 2);
                        while (position < limit) {
                            output.putFloat((float) byteBuffer.getDouble(position));
                            position += 8;
                        }
                    }
                } else {
                    // Four-byte big-endian integers, assembled most significant byte first.
                    output = replaceOutputBuffer(i);
                    while (position < limit) {
                        putPcm32AsFloat(output, (byteBuffer.get(position + 3) & 255) | ((byteBuffer.get(position + 2) & 255) << 8) | ((byteBuffer.get(position + 1) & 255) << 16) | ((byteBuffer.get(position) & 255) << 24));
                        position += 4;
                    }
                }
            } else {
                // Three-byte big-endian samples, placed in the top 24 bits, so 3 input bytes
                // become 4 output bytes.
                output = replaceOutputBuffer((i / 3) * 4);
                while (position < limit) {
                    putPcm32AsFloat(output, ((byteBuffer.get(position + 2) & 255) << 8) | ((byteBuffer.get(position + 1) & 255) << 16) | ((byteBuffer.get(position) & 255) << 24));
                    position += 3;
                }
            }
        } else {
            // Two-byte little-endian samples fill the top 16 bits, which doubles the size: bytes
            // 0x00 and 0x40 give 0x40000000, about 0.5f.
            output = replaceOutputBuffer(i * 2);
            while (position < limit) {
                putPcm32AsFloat(output, ((byteBuffer.get(position + 1) & 255) << 24) | ((byteBuffer.get(position) & 255) << 16));
                position += 2;
            }
        }
        // Marks all input as consumed.
        byteBuffer.position(byteBuffer.limit());
        // flip makes the written floats readable from the start of the output buffer.
        output.flip();
    }

    @Override
    public final AudioSpec configure(AudioSpec spec) throws UnhandledSpecException {
        int i = spec.encoding;
        if (MimeTypes.isWidePcm(i) || i == 2) {
            // Input already at encoding 4 yields AudioSpec.EMPTY. Otherwise rate and channels are
            // kept and the encoding becomes 4.
            return i == 4 ? AudioSpec.EMPTY : new AudioSpec(spec.rate, spec.channels, 4);
        }
        throw new UnhandledSpecException(spec);
    }
}
