package evdarix.milibrisreader;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Seeks in a stream without an index by binary search over byte positions; bytesPerFrame is both
 * the step estimate and the smallest range searched.
 */
public abstract class SegmentSeekerBase extends BinarySearchSeeker {
    public SegmentSeekerBase(TimeConverter converter, final TimestampSearcher searcher, long durationUs, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int bytesPerFrame) {
        super(converter::timeUsToTargetTime, new TimestampSeeker() {
            @Override
            public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException {
                return searcher.searchForTimestamp(input, targetTimestamp);
            }

            @Override
            public void onSeekFinished() {
                searcher.onSeekFinished();
            }
        }, durationUs, floorTime, ceilingTime, floorPosition, ceilingPosition, bytesPerFrame, bytesPerFrame);
    }
}
