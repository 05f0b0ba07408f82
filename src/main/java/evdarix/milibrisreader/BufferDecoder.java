/*
 * Decodes subtitle samples with two input and two output buffers. Each input buffer's bytes go to
 * the SubtitleParser, and the parsed Subtitle is written to the output buffer with its start and
 * end times.
 */
package evdarix.milibrisreader;

import java.nio.ByteBuffer;

public final class BufferDecoder extends DecoderRunnable2 implements Decoder {
    public final SubtitleParser parser;

    public BufferDecoder(SubtitleParser subtitleDecoder) {
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        int count = this.availableInputBufferCount;
        DecoderInputBuffer[] inputBuffers = this.availableInputBuffers;
        // All input buffers must still be free at construction, so each one is pre-sized to 1024
        // bytes below.
        Preconditions.checkState(count == inputBuffers.length);
        for (DecoderInputBuffer buffer : inputBuffers) {
            buffer.ensureCapacity(1024);
        }
        this.parser = subtitleDecoder;
    }

    @Override
    public final void setPositionUs(long positionUs) {
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new SubtitleInputBuffer(1);
    }

    @Override
    public final OutputBuffer createOutputBuffer() {
        return new SubtitleOutputBuffer(this);
    }

    @Override
    public final DecoderException createUnexpectedDecodeException(Throwable cause) {
        return new SubtitleDecoderException("Unexpected decode error", cause);
    }

    @Override
    public final DecoderException decode(DecoderInputBuffer decoderInputBuffer, OutputBuffer outputBuffer, boolean reset) {
        SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) decoderInputBuffer;
        SubtitleOutputBuffer subtitleOutputBuffer = (SubtitleOutputBuffer) outputBuffer;
        try {
            if (false) {
                throw (SubtitleDecoderException) null;
            }
            ByteBuffer byteBuffer = subtitleInputBuffer.data;
            byteBuffer.getClass();
            // array() needs a buffer backed by an array; the parser reads bytes 0 to limit.
            byte[] array = byteBuffer.array();
            int limit = byteBuffer.limit();
            SubtitleParser subtitleDecoder = this.parser;
            // A reset request clears the parser's state before the next parse.
            if (reset) {
                subtitleDecoder.reset();
            }
            Subtitle subtitle = subtitleDecoder.parse(0, limit, array);
            long timeUs = subtitleInputBuffer.timeUs;
            long subsampleOffsetUs = subtitleInputBuffer.subsampleOffsetUs;
            subtitleOutputBuffer.timeUs = timeUs;
            subtitleOutputBuffer.subtitle = subtitle;
            // Long.MAX_VALUE means there is no subsample offset, so the end time falls back to the
            // start time. For example, timeUs 5000 with MAX_VALUE gives endTimeUs 5000.
            if (subsampleOffsetUs == Long.MAX_VALUE) {
                subsampleOffsetUs = timeUs;
            }
            subtitleOutputBuffer.endTimeUs = subsampleOffsetUs;
            subtitleOutputBuffer.decodeOnly = false;
            return null;
        } catch (SubtitleDecoderException e) {
            // A parse failure is returned rather than thrown, so the base class can handle it.
            return e;
        }
    }
}
