package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.extractor.ChunkIndex;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import java.io.EOFException;
import java.io.IOException;

/**
 * The output a media library extractor writes to, handed on to a DataPoolCallback: each track to
 * the sink it creates, the end of the tracks and the seek map (a chunk index as a SeekableMap).
 */
public final class CallbackExtractorOutput implements ExtractorOutput {
    private final DataPoolCallback callback;

    public CallbackExtractorOutput(DataPoolCallback callback) {
        this.callback = callback;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return new SinkTrackOutput(callback.createRange(id, type));
    }

    @Override
    public void endTracks() {
        callback.onReset();
    }

    @Override
    public void seekMap(androidx.media3.extractor.SeekMap seekMap) {
        callback.onEvent(wrap(seekMap));
    }

    /** The library seek map as the project's; a chunk index read from the stream is a SeekableMap. */
    static SeekMap wrap(androidx.media3.extractor.SeekMap seekMap) {
        return seekMap instanceof ChunkIndex ? new IndexSeekMap(seekMap) : new LibrarySeekMap(seekMap);
    }

    /** Reads up to length bytes of a sample; null at the end of the input where that is allowed. */
    static ByteReader readSample(DataReader input, int length, boolean allowEndOfInput) throws IOException {
        ByteReader bytes = new ByteReader(length);
        int read = input.read(bytes.data, 0, length);
        if (read == C.RESULT_END_OF_INPUT) {
            if (allowEndOfInput) {
                return null;
            }
            throw new EOFException();
        }
        bytes.setLimit(read);
        return bytes;
    }

    /** A library seek map seen as the project's. */
    private static class LibrarySeekMap implements SeekMap {
        private final androidx.media3.extractor.SeekMap seekMap;

        LibrarySeekMap(androidx.media3.extractor.SeekMap seekMap) {
            this.seekMap = seekMap;
        }

        @Override
        public long getDurationUs() {
            return seekMap.getDurationUs();
        }

        @Override
        public long getStartOffset(long timeUs) {
            return seekMap.getSeekPoints(timeUs).first.position;
        }

        @Override
        public int getMaxSeekLength() {
            return seekMap.isSeekable() ? Integer.MAX_VALUE : 0;
        }

        @Override
        public boolean isExhausted() {
            return seekMap.isSeekable();
        }
    }

    /** A chunk index read from the stream. */
    private static final class IndexSeekMap extends LibrarySeekMap implements SeekableMap {
        IndexSeekMap(androidx.media3.extractor.SeekMap seekMap) {
            super(seekMap);
        }
    }

    /** Hands formats, sample bytes and sample metadata on to an OutputSink. */
    private static final class SinkTrackOutput implements TrackOutput {
        private final OutputSink sink;

        SinkTrackOutput(OutputSink sink) {
            this.sink = sink;
        }

        @Override
        public void format(Format format) {
            sink.format(new MediaFormat(format));
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart)
                throws IOException {
            ByteReader bytes = readSample(input, length, allowEndOfInput);
            if (bytes == null) {
                return C.RESULT_END_OF_INPUT;
            }
            return sink.sampleDataPart(bytes, bytes.limit, allowEndOfInput);
        }

        @Override
        public void sampleData(androidx.media3.common.util.ParsableByteArray data, int length, int sampleDataPart) {
            InputBuffer bytes = new InputBuffer(length);
            data.readBytes(bytes.data, 0, length);
            sink.sampleBytesPart(bytes, length, sampleDataPart);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
            evdarix.milibrisreader.CryptoData crypto = null;
            if (cryptoData != null) {
                crypto = new evdarix.milibrisreader.CryptoData();
                crypto.mode = cryptoData.cryptoMode;
                crypto.key = cryptoData.encryptionKey;
                crypto.encryptBlocks = cryptoData.encryptedBlocks;
                crypto.skipBlocks = cryptoData.clearBlocks;
            }
            sink.sampleMetadata(timeUs, flags, size, offset, crypto);
        }
    }
}
