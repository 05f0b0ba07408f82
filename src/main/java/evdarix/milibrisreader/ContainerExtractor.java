package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Reads one container format: sniff tells whether a stream is of that format, init hands over
 * the sink for its tracks, read consumes the stream step by step (0 go on, 1 a seek was requested
 * through the position argument, -1 end), seek restarts at a byte position and release frees it.
 * Readers implement one form of each call; the other forms hand on to it.
 */
public interface ContainerExtractor {

    default boolean sniff(ExtractorSource input) throws IOException {
        return sniff((MediaInput) input);
    }

    default boolean sniff(MediaInput input) throws IOException {
        return sniff((ExtractorSource) input);
    }

    default void init(ExtractorSink output) {
        init((MediaOutput) (Object) output);
    }

    default void init(MediaOutput output) {
        init((ExtractorSink) (Object) output);
    }

    default int read(ExtractorSource input, SeekPosition seekPosition) throws IOException {
        return read((MediaInput) input, seekPosition);
    }

    default int read(MediaInput input, SeekPosition seekPosition) throws IOException {
        return read((ExtractorSource) input, (SeekPositionHolder) (Object) seekPosition);
    }

    default int read(ExtractorSource input, SeekPositionHolder seekPosition) throws IOException {
        return read(input, (SeekPosition) (Object) seekPosition);
    }

    void seek(long position, long timeUs);

    void release();
}
