package evdarix.milibrisreader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base of an audio processor: keeps the input format it was configured with and an output buffer
 * that each {@link #queueInput} call refills.
 */
public abstract class AudioProcessorBase {
    private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    public AudioFormatInfo inputFormat = AudioFormatInfo.NOT_SET;
    public AudioFormatInfo outputFormat = AudioFormatInfo.NOT_SET;
    private AudioFormatInfo pendingInputFormat = AudioFormatInfo.NOT_SET;
    private AudioFormatInfo pendingOutputFormat = AudioFormatInfo.NOT_SET;
    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;

    /** Gives the output format for this input, {@link AudioFormatInfo#NOT_SET} when there is nothing to do. */
    public abstract AudioFormatInfo onConfigure(AudioFormatInfo format) throws UnhandledFormatException;

    /** Reads the input buffer up to its limit and writes the processed samples to the output. */
    public abstract void queueInput(ByteBuffer byteBuffer);

    /** Configures the processor for the next input; it takes effect at the next {@link #flush}. */
    public final AudioFormatInfo configure(AudioFormatInfo format) throws UnhandledFormatException {
        pendingInputFormat = format;
        pendingOutputFormat = onConfigure(format);
        return pendingOutputFormat;
    }

    /** True when the pending configuration makes this processor change the audio. */
    public boolean isActive() {
        return pendingOutputFormat != AudioFormatInfo.NOT_SET;
    }

    /** Applies the pending configuration and drops the output not yet read. */
    public final void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputFormat = pendingInputFormat;
        outputFormat = pendingOutputFormat;
    }

    /** Hands out the output written since the last call. */
    public ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    /** Gives an empty output buffer of at least {@code size} bytes, in native byte order. */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }
}
