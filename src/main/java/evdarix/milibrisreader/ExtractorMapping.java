package evdarix.milibrisreader;

import androidx.media3.common.Format;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.util.List;

/** Picks the reader for each elementary stream of a transport stream, as the media library's default factory does. */
public final class ExtractorMapping implements TsPayloadReader.Factory {
    public final int kind;
    private final DefaultTsPayloadReaderFactory delegate;

    public ExtractorMapping(int flags, int kind, List<Format> closedCaptionFormats) {
        this.kind = kind;
        this.delegate = new DefaultTsPayloadReaderFactory(flags, closedCaptionFormats);
    }

    @Override
    public android.util.SparseArray<TsPayloadReader> createInitialPayloadReaders() {
        return delegate.createInitialPayloadReaders();
    }

    @Override
    public TsPayloadReader createPayloadReader(int streamType, TsPayloadReader.EsInfo esInfo) {
        return delegate.createPayloadReader(streamType, esInfo);
    }
}
