package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.ts.Ac4Reader;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads an AC-4 elementary stream into the track it creates; it hands on to the media library's
 * AC-4 reader. o is the time of the packet the next bytes start (unset when no packet starts).
 */
public final class ElementaryStreamReader {
    private final Ac4Reader reader;
    public long o = C.TIME_UNSET;

    public ElementaryStreamReader(String language, int roleFlags, String containerMimeType, int kind) {
        this.reader = new Ac4Reader(language, roleFlags);
    }

    /** Creates the reader's track in output, under the next id of trackIds. */
    public void h(ExtractorSink output, TrackIdSpec trackIds) {
        reader.createTracks(new SinkOutput(output),
                new TsPayloadReader.TrackIdGenerator(trackIds.firstTrackId, trackIds.trackIdIncrement));
    }

    /** Consumes all the bytes left in data. */
    public void e(ParsableByteArray data) {
        if (o != C.TIME_UNSET) {
            reader.packetStarted(o, TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR);
            o = C.TIME_UNSET;
        }
        androidx.media3.common.util.ParsableByteArray bytes =
                new androidx.media3.common.util.ParsableByteArray(data.data, data.limit);
        bytes.setPosition(data.position);
        reader.consume(bytes);
        data.setPosition(data.limit);
    }

    /** Drops what was read of the current frame, after a seek. */
    public void zza() {
        reader.seek();
        o = C.TIME_UNSET;
    }

    /** The library reader's output: its one track goes to the sink's track. */
    private static final class SinkOutput implements ExtractorOutput {
        private final ExtractorSink sink;

        SinkOutput(ExtractorSink sink) {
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
            throw new IllegalStateException("A stream reader gives no seek map");
        }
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
            ByteReader bytes = new ByteReader(length);
            int read = input.read(bytes.data, 0, length);
            if (read == C.RESULT_END_OF_INPUT) {
                if (allowEndOfInput) {
                    return read;
                }
                throw new EOFException();
            }
            bytes.setLimit(read);
            track.sampleData(read, bytes);
            return read;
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
