package evdarix.milibrisreader;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import java.io.IOException;

/** Reads MPEG transport streams; it hands on to the media library's TS extractor. */
public final class ExtractorNode implements MediaExtractor {
    private final TsExtractor extractor;

    public ExtractorNode(int mode, int flags, SubtitleParser.Factory subtitleParserFactory, TimestampHolder timestamps,
                         ExtractorMapping payloadReaderFactory) {
        this.extractor = new TsExtractor(mode, flags, subtitleParserFactory,
                new TimestampAdjuster(timestamps.firstSampleTimestampUs), payloadReaderFactory,
                TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return extractor.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return extractor.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        extractor.release();
    }
}
