package evdarix.milibrisreader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base of an audio processing stage: keeps the input spec the stage was configured with and an
 * output buffer that each {@link #queueInput} call refills.
 */
public abstract class BaseAudioStage {
    private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    public AudioSpec inputSpec = AudioSpec.EMPTY;
    public AudioSpec outputSpec = AudioSpec.EMPTY;
    private AudioSpec pendingInputSpec = AudioSpec.EMPTY;
    private AudioSpec pendingOutputSpec = AudioSpec.EMPTY;
    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;

    /** Gives the output spec for this input, {@link AudioSpec#EMPTY} when the stage has nothing to do. */
    public abstract AudioSpec configure(AudioSpec spec) throws UnhandledSpecException;

    /** Reads the input buffer up to its limit and writes the processed samples to the output. */
    public abstract void queueInput(ByteBuffer byteBuffer);

    /** Configures the stage for the next input; it takes effect at the next {@link #flush}. */
    public final AudioSpec setInput(AudioSpec spec) throws UnhandledSpecException {
        pendingInputSpec = spec;
        pendingOutputSpec = configure(spec);
        return pendingOutputSpec;
    }

    /** True when the pending configuration makes this stage change the audio. */
    public boolean isActive() {
        return pendingOutputSpec != AudioSpec.EMPTY;
    }

    /** Applies the pending configuration and drops the output not yet read. */
    public final void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputSpec = pendingInputSpec;
        outputSpec = pendingOutputSpec;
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
