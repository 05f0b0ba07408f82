package evdarix.milibrisreader;

/**
 * The sample stream of a clipped media period: it reads from the wrapped period's stream, and
 * reads nothing while the period still has to report its start discontinuity.
 */
public final class ClippingSampleStream implements TrackStream {
    /** Nothing was read (C.RESULT_NOTHING_READ). */
    private static final int RESULT_NOTHING_READ = -3;

    private final Object period;
    public final TrackStream childStream;
    public final SampleStream stream;
    public boolean sentEndOfStream;
    public boolean sentEos;

    public ClippingSampleStream(ClippingMediaPeriod period, TrackStream childStream) {
        this.period = period;
        this.childStream = childStream;
        this.stream = childStream;
    }

    public ClippingSampleStream(ClippingMediaPeriod2 period, SampleStream stream) {
        this.period = period;
        this.childStream = null;
        this.stream = stream;
    }

    private boolean pendingDiscontinuity() {
        if (period instanceof ClippingMediaPeriod) {
            return ((ClippingMediaPeriod) period).hasPendingStart();
        }
        return ((ClippingMediaPeriod2) period).hasPendingDiscontinuity();
    }

    @Override
    public boolean isReady() {
        return !pendingDiscontinuity() && stream.isReady();
    }

    @Override
    public int readData(KeyData formatHolder, DecoderBuffer buffer, int readFlags) {
        if (pendingDiscontinuity()) {
            return RESULT_NOTHING_READ;
        }
        return stream.readData(formatHolder, buffer, readFlags);
    }

    @Override
    public int skipData(long positionUs) {
        if (pendingDiscontinuity()) {
            return 0;
        }
        return stream.skipData(positionUs);
    }

    @Override
    public void maybeThrowError() {
        stream.maybeThrowError();
    }
}
