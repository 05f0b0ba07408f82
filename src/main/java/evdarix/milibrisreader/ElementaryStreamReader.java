package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.extractor.ts.Ac4Reader;
import androidx.media3.extractor.ts.TsPayloadReader;

/**
 * Reads an AC-4 elementary stream into the track it creates; it hands on to the media library's
 * AC-4 reader. o is the time of the packet the next bytes start (unset when no packet starts).
 */
public final class ElementaryStreamReader {
    private final Ac4Reader reader;
    public long o = C.TIME_UNSET;

    public ElementaryStreamReader(String language, int roleFlags, String containerMimeType, int kind) {
        this.reader = new Ac4Reader(language, roleFlags, containerMimeType);
    }

    /** Creates the reader's track in output, under the next id of trackIds. */
    public void h(ExtractorSink output, TrackIdSpec trackIds) {
        reader.createTracks(new SinkExtractorOutput(output),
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
}
