package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

/**
 * The output a media library extractor or stream reader writes to, handed on to an ExtractorSink:
 * each track to the sink's track, the end of the tracks and the seek map.
 */
public final class SinkExtractorOutput implements ExtractorOutput {
    private final ExtractorSink sink;

    public SinkExtractorOutput(ExtractorSink sink) {
        this.sink = sink;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return new SampleOutput(sink.track(id, type));
    }

    @Override
    public void endTracks() {
        sink.zzv();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        sink.s(CallbackExtractorOutput.wrap(seekMap));
    }

    /** Hands formats, sample bytes and sample metadata on to a track of the sink. */
    private static final class SampleOutput implements TrackOutput {
        private final SampleSinkCompat track;

        SampleOutput(SampleSinkCompat track) {
            this.track = track;
        }

        @Override
        public void format(Format format) {
            FormatBuilderCompat builder = new FormatBuilderCompat();
            builder.id = format.id;
            builder.sampleMimeType = format.sampleMimeType;
            builder.maxInputSize = format.maxInputSize;
            builder.channelCount = format.channelCount;
            builder.sampleRate = format.sampleRate;
            builder.language = format.language;
            track.format(new ChunkFilter(builder));
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart)
                throws IOException {
            ByteReader bytes = CallbackExtractorOutput.readSample(input, length, allowEndOfInput);
            if (bytes == null) {
                return C.RESULT_END_OF_INPUT;
            }
            track.sampleData(bytes.limit, bytes);
            return bytes.limit;
        }

        @Override
        public void sampleData(androidx.media3.common.util.ParsableByteArray data, int length, int sampleDataPart) {
            ByteReader bytes = new ByteReader(length);
            data.readBytes(bytes.data, 0, length);
            track.sampleData(length, bytes);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
            track.sampleMetadata(timeUs, flags, size, offset, cryptoData);
        }
    }
}
