package evdarix.milibrisreader;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Searches a stretch of a stream for the timestamp closest to a target, for a binary-search seek.
 */
public interface TimestampSearcher {
    BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException;

    /** Called once a seek has ended, to drop any state kept between searches. */
    default void onSeekFinished() {
    }
}
