/*
 * Wraps one Extractor and keeps a TrackSwitchingOutput for each track id it reports. Each of these
 * sends samples to an OutputSink from the current TrackOutputProvider, or to its own null output
 * when there is no provider. The first call to init gives the extractor a CallbackExtractorOutput
 * that wraps this object. Later calls seek the extractor again and attach every existing track to
 * the new provider. The seek map arrives through onEvent, and onReset copies each track's output
 * format into formats.
 */
package evdarix.milibrisreader;

import android.util.SparseArray;

public final class SegmentExtractorOutput implements DataPoolCallback {

    public static final ExtractorFactory FACTORY;

    public final Extractor extractor;
    public boolean initialized;
    public final int primaryType;
    public final MediaFormat primaryFormat;
    public SeekMap seekMap;
    public MediaFormat[] formats;
    public TrackOutputProvider provider;
    public long durationUs;
    /**
     * Maps track id to TrackSwitchingOutput; entries are added only by createRange.
     */
    public final SparseArray tracks;

    public SegmentExtractorOutput( Extractor extractor, int chunkType, MediaFormat format ) {
        this.extractor = extractor;
        this.primaryType = chunkType;
        this.primaryFormat = format;
        tracks = new SparseArray();
    }

    @Override
    public final void onEvent( SeekMap seekMap ) {
        this.seekMap = seekMap;
    }

    /**
     * Returns the map itself if it is a SeekableMap, or a SeekMapWrapper's delegate. In all other
     * cases it returns null, including before any seek map has arrived.
     */
    public final SeekableMap getSeekMap() {
        SeekMap map = this.seekMap;
        if (map instanceof SeekableMap) {
            return (SeekableMap)map;
        }

        if (map instanceof SeekMapWrapper) {
            SeekMapWrapper wrapper = (SeekMapWrapper)map;

            return wrapper.delegate;
        }

        return null;
    }

    @Override
    public final void onReset() {
        // SparseArray keeps its keys sorted, so formats comes out in ascending track-id order.
        MediaFormat[] result = new MediaFormat[tracks.size()];
        int i = 0;
        while (tracks.size() > i) {
            result[i] = ((TrackSwitchingOutput)tracks.valueAt( i )).outputFormat;
            ++ i;
        }
        this.formats = result;
    }

    @Override
    public final OutputSink createRange( int trackId, int trackType ) {
        TrackSwitchingOutput sink = (TrackSwitchingOutput)tracks.get( trackId );
        if (sink == null) {
            // New track ids are accepted only until onReset has set formats; after that,
            // checkState fails.
            Preconditions.checkState(formats == null);
            // Only a track whose type equals the primary chunk type starts with the primary
            // format.
            MediaFormat format = this.primaryType == trackType ? this.primaryFormat : null;
            sink = new TrackSwitchingOutput( trackId, trackType, format );
            TrackOutputProvider provider = this.provider;
            long timeUs = this.durationUs;
            if (provider == null) {
                sink.currentOutput = sink.nullOutput;
            } else {
                // The switch time is the durationUs most recently given to init.
                sink.switchTimeUs = timeUs;
                OutputSink output = provider.getTrackOutput( trackType );
                sink.currentOutput = output;
                MediaFormat outputFormat = sink.outputFormat;
                if (outputFormat != null) {
                    output.format(outputFormat);
                }
            }
            tracks.put( trackId, sink );
        }
        return sink;
    }

    public final void init( TrackOutputProvider provider, long positionUs, long durationUs ) {
        this.provider = provider;
        this.durationUs = durationUs;
        if (!initialized) {
            extractor.init(new CallbackExtractorOutput(this));
            // If positionUs equals the sentinel -9223372036854775807L, the first init does not
            // seek. Later calls seek to 0 instead.
            if (positionUs != -9223372036854775807L) {
                extractor.seek( 0, positionUs );
            }
            initialized = true;
        } else {
            long time = 0;
            if (positionUs != -9223372036854775807L) {
                time = positionUs;
            }
            extractor.seek( 0, time );
            int i = 0;
            // Attaches every existing track to the new provider in the same way createRange
            // attaches a new one, sending the known format to the new output again.
            while (tracks.size() > i) {
                TrackSwitchingOutput state = (TrackSwitchingOutput)tracks.valueAt( i );
                if (provider == null) {
                    state.currentOutput = state.nullOutput;
                } else {
                    state.switchTimeUs = durationUs;
                    OutputSink output = provider.getTrackOutput( state.trackType );
                    state.currentOutput = output;
                    MediaFormat outputFormat = state.outputFormat;
                    if (outputFormat != null) {
                        output.format(outputFormat);
                    }
                }
                ++ i;
            }
        }
    }

    static
    {
        // The shared factory is created with the argument 0.
        FACTORY = new ExtractorFactory( 0 );

    }
}
