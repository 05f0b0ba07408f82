package evdarix.milibrisreader;

/**
 * Output an extractor is given before a real one is set: it accepts no tracks, no end of tracks
 * and no seek map.
 */
public final class DefaultCallback implements AdEventSink {
    public final int index;

    public DefaultCallback(int index) {
        this.index = index;
    }

    @Override
    public void onSeekMap(SeekMap2 seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onComplete() {
        throw new UnsupportedOperationException();
    }

    @Override
    public TrackOutput trackOutput(int id, int type) {
        throw new UnsupportedOperationException();
    }
}
