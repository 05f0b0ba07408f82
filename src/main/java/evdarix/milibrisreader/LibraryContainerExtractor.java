package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.PositionHolder;

import java.io.IOException;

/**
 * A container reader that hands on to one of the media library's extractors: it reads the
 * project's media input and writes to its extractor sink.
 */
public class LibraryContainerExtractor implements ContainerExtractor {
    private final Extractor extractor;
    private final PositionHolder positionHolder = new PositionHolder();

    public LibraryContainerExtractor(Extractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public boolean sniff(MediaInput input) throws IOException {
        return extractor.sniff(new LibraryInput(input));
    }

    @Override
    public void init(ExtractorSink output) {
        extractor.init(new SinkExtractorOutput(output));
    }

    @Override
    public int read(MediaInput input, SeekPosition seekPosition) throws IOException {
        int result = extractor.read(new LibraryInput(input), positionHolder);
        if (result == Extractor.RESULT_SEEK) {
            seekPosition.position = positionHolder.position;
        }
        return result;
    }

    @Override
    public int read(ExtractorSource input, SeekPositionHolder seekPosition) throws IOException {
        int result = extractor.read(new LibraryInput(input), positionHolder);
        if (result == Extractor.RESULT_SEEK) {
            seekPosition.position = positionHolder.position;
        }
        return result;
    }

    @Override
    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        extractor.release();
    }

    /** The project's media input as the library's extractor input. */
    private static final class LibraryInput implements ExtractorInput {
        private final MediaInput input;

        LibraryInput(MediaInput input) {
            this.input = input;
        }

        /** Reads or peeks what the stream still has of length bytes, byte by byte where its length is unknown. */
        private int copy(byte[] target, int offset, int length, boolean peek) {
            if (input.getLength() != C.LENGTH_UNSET) {
                long position = peek ? input.getPeekPosition() : input.getPosition();
                int count = (int) Math.min(length, input.getLength() - position);
                if (count <= 0 && length > 0) {
                    return C.RESULT_END_OF_INPUT;
                }
                copyFully(target, offset, count, false, peek);
                return count;
            }
            int copied = 0;
            while (copied < length && copyFully(target, offset + copied, 1, true, peek)) {
                copied++;
            }
            return copied == 0 && length > 0 ? C.RESULT_END_OF_INPUT : copied;
        }

        private boolean copyFully(byte[] target, int offset, int length, boolean allowEndOfInput, boolean peek) {
            return peek ? input.peekFully(target, offset, length, allowEndOfInput)
                    : input.readFully(target, offset, length, allowEndOfInput);
        }

        @Override
        public int read(byte[] target, int offset, int length) {
            return copy(target, offset, length, false);
        }

        @Override
        public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
            return input.readFully(target, offset, length, allowEndOfInput);
        }

        @Override
        public void readFully(byte[] target, int offset, int length) {
            input.readFully(target, offset, length, false);
        }

        @Override
        public int skip(int length) {
            return read(new byte[length], 0, length);
        }

        @Override
        public boolean skipFully(int length, boolean allowEndOfInput) {
            return input.readFully(new byte[length], 0, length, allowEndOfInput);
        }

        @Override
        public void skipFully(int length) {
            input.skipFully(length);
        }

        @Override
        public int peek(byte[] target, int offset, int length) {
            return copy(target, offset, length, true);
        }

        @Override
        public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
            return input.peekFully(target, offset, length, allowEndOfInput);
        }

        @Override
        public void peekFully(byte[] target, int offset, int length) {
            input.peekFully(target, offset, length, false);
        }

        @Override
        public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
            return input.peekFully(new byte[length], 0, length, allowEndOfInput);
        }

        @Override
        public void advancePeekPosition(int length) {
            input.advancePeekPosition(length);
        }

        @Override
        public void resetPeekPosition() {
            input.resetPeekPosition();
        }

        @Override
        public long getPeekPosition() {
            return input.getPeekPosition();
        }

        @Override
        public long getPosition() {
            return input.getPosition();
        }

        @Override
        public long getLength() {
            return input.getLength();
        }

        @Override
        public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
            throw e;
        }
    }
}
