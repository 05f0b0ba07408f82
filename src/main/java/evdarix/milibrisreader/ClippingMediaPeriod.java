/*
 * Wraps another PlaybackPeriod and confines it to the window from startUs to endUs, where an endUs
 * of Long.MIN_VALUE means the window has no end. Most calls go straight to the wrapped period.
 * Positions it returns are checked against the window, and buffered or next-load positions at or
 * past endUs are reported as Long.MIN_VALUE. In prepare the wrapper registers itself as the
 * wrapped period's callback, so onPrepared and onContinueLoadingRequested reach the outer callback
 * carrying this wrapper. selectTracks unwraps ClippingSampleStreams into their child streams and
 * rewraps whatever the wrapped period returns. A pending start position is reported once through
 * readDiscontinuity.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public final class ClippingMediaPeriod implements PlaybackPeriod, PlaybackPeriodCallback {
    /**
     * While this is non-null, maybeThrowPrepareError throws it and continue-loading requests are
     * not passed on.
     */
    public ClippingError pendingError;
    public PlaybackPeriodCallback callback;
    public final PlaybackPeriod wrappedPeriod;
    /**
     * Runs parallel to the streams array of the last selectTracks call, holding null wherever
     * there is no child stream.
     */
    public ClippingSampleStream[] sampleStreams;
    /**
     * The value -9223372036854775807L, which is Long.MIN_VALUE + 1 and so differs from the
     * Long.MIN_VALUE end marker, means no start is pending.
     */
    public long pendingStartUs;
    public long startUs;
    public long endUs;

    public ClippingMediaPeriod(PlaybackPeriod wrappedPeriod, boolean allowZeroStartPosition, long startUs, long endUs) {
        this.wrappedPeriod = wrappedPeriod;
        this.sampleStreams = new ClippingSampleStream[0];
        // When zero start positions are not allowed, no start is pending. Otherwise startUs stays
        // pending until readDiscontinuity, seekToUs or selectTracks clears it.
        this.pendingStartUs = !allowZeroStartPosition ? -9223372036854775807L : startUs;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public final long adjustSeekPosition(long positionUs, SeekParams seekParameters) {
        // A seek exactly to startUs is answered without asking the wrapped period.
        if (positionUs == this.startUs) {
            return this.startUs;
        }
        // The tolerances are bounded so that the adjusted seek cannot land before startUs or after
        // endUs. For example, with startUs 1_000_000 and positionUs 1_500_000, offsetUs is
        // 500_000, and a before-tolerance of Long.MAX_VALUE is narrowed to that bound.
        long offsetUs = positionUs - this.startUs;
        long maxAfterUs = this.endUs != Long.MIN_VALUE ? this.endUs - positionUs : Long.MAX_VALUE;
        long toleranceBeforeUs = AudioUtil.constrainValue(seekParameters.toleranceBefore, 0L, offsetUs);
        long toleranceAfterUs = AudioUtil.constrainValue(seekParameters.toleranceAfter, 0L, maxAfterUs);
        // New parameters are built only when a tolerance actually changed.
        if (toleranceBeforeUs != seekParameters.toleranceBefore || toleranceAfterUs != seekParameters.toleranceAfter) {
            seekParameters = new SeekParams(toleranceBeforeUs, toleranceAfterUs);
        }
        return this.wrappedPeriod.adjustSeekPosition(positionUs, seekParameters);
    }

    @Override
    public final void onPrepared(SequentialLoader mediaPeriod) {
        PlaybackPeriod period = (PlaybackPeriod)mediaPeriod;
        PlaybackPeriodCallback callback = this.callback;
        // The outer callback receives this wrapper, not the wrapped period.
        callback.onPrepared(this);
    }

    public final boolean hasPendingStart() {
        return this.pendingStartUs != -9223372036854775807L;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.wrappedPeriod.getBufferedPositionUs();
        // With endUs 5_000_000, a buffered position of 5_200_000 is reported as Long.MIN_VALUE,
        // meaning buffering reached the end.
        if (bufferedPositionUs == Long.MIN_VALUE || this.endUs != Long.MIN_VALUE && bufferedPositionUs >= this.endUs) {
            return Long.MIN_VALUE;
        }
        return bufferedPositionUs;
    }

    @Override
    public final void maybeThrowPrepareError() {
        try {
            if (this.pendingError != null) {
                throw this.pendingError;
            }
            this.wrappedPeriod.maybeThrowPrepareError();
        } catch (Throwable throwable) {
            // rethrowUnchecked never returns; it lets a checked Throwable escape this method,
            // which declares no throws clause. Writing throw in front of the call satisfies the
            // compiler.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final long seekToUs(long positionUs) {
        // A seek drops the pending start and clears sentEndOfStream on each wrapper so that they
        // can read again after the seek.
        this.pendingStartUs = -9223372036854775807L;
        for (ClippingSampleStream sampleStream : sampleStreams) {
            if (sampleStream != null) {
                sampleStream.sentEndOfStream = false;
            }
        }
        long seekPositionUs = this.wrappedPeriod.seekToUs(positionUs);
        // The wrapped period may only move the seek to a position inside the window; any other
        // result passes false to checkState.
        boolean validPosition = seekPositionUs == positionUs
                || (seekPositionUs >= startUs && (endUs == Long.MIN_VALUE || seekPositionUs <= endUs));
        InsetsControllerStrategy.checkState(validPosition);
        return seekPositionUs;
    }

    @Override
    public final void discardBuffer(long positionUs) {
        this.wrappedPeriod.discardBuffer(positionUs);
    }

    @Override
    public final boolean isLoading() {
        return this.wrappedPeriod.isLoading();
    }

    @Override
    public final long readDiscontinuity() {
        long positionUs;
        // The pending start is consumed first, then the method calls itself. Because
        // pendingStartUs is now unset, the inner call reads the wrapped period. A real
        // discontinuity from the wrapped period wins; otherwise the pending start is returned, for
        // example 2_000_000.
        if (hasPendingStart()) {
            positionUs = pendingStartUs;
            pendingStartUs = -9223372036854775807L;
            long discontinuityUs = readDiscontinuity();
            return discontinuityUs != -9223372036854775807L ? discontinuityUs : positionUs;
        }
        positionUs = wrappedPeriod.readDiscontinuity();
        // The unset marker is passed through as it is, with no window check.
        if (positionUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        InsetsControllerStrategy.checkState(positionUs >= startUs);
        InsetsControllerStrategy.checkState(endUs == Long.MIN_VALUE || positionUs <= endUs);
        return positionUs;
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return wrappedPeriod.getTrackGroups();
    }

    @Override
    public final void onContinueLoadingRequested(PlaybackPeriod source) {
        // While an error is pending, continue-loading requests are dropped instead of forwarded.
        if (this.pendingError != null) {
            return;
        }
        PlaybackPeriodCallback callback = this.callback;
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.wrappedPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs == Long.MIN_VALUE || this.endUs != Long.MIN_VALUE && nextLoadPositionUs >= this.endUs) {
            return Long.MIN_VALUE;
        }
        return nextLoadPositionUs;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.wrappedPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        return this.wrappedPeriod.continueLoading(positionUs);
    }

    @Override
    public final void prepare(PlaybackPeriodCallback callback, long positionUs) {
        // The callback is stored before the wrapped period is prepared, so that its onPrepared
        // call finds a target.
        this.callback = callback;
        this.wrappedPeriod.prepare(this, positionUs);
    }

    @Override
    public final long selectTracks(
        TrackSelectionItem[] selections,
        boolean[] streamResetFlags,
        TrackStream[] streams,
        boolean[] mayRetainStreamFlags,
        long positionUs) {
        // streams serves as both input and output. The wrappers it holds are unwrapped to child
        // streams for the wrapped period, which may replace entries in childStreams.
        sampleStreams = new ClippingSampleStream[streams.length];
        TrackStream[] childStreams = new TrackStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            // Any non-null entry that is not a ClippingSampleStream raises ClassCastException
            // here.
            ClippingSampleStream sampleStream = (ClippingSampleStream)streams[i];
            sampleStreams[i] = sampleStream;
            childStreams[i] = sampleStream == null ? null : sampleStream.childStream;
        }
        long enablePositionUs = wrappedPeriod.selectTracks(selections, streamResetFlags, childStreams,
            mayRetainStreamFlags, positionUs);
        // The pending start is kept only if a selected format is not made of sync samples only.
        long newPendingStartUs = -9223372036854775807L;
        // A pending start survives only when it is still pending, the selection is at exactly
        // startUs and startUs is non-zero. The first non-null selection whose format is not all
        // sync samples sets the pending start to enablePositionUs.
        if (hasPendingStart() && positionUs == startUs && startUs != 0L) {
            for (TrackSelectionItem selection : selections) {
                if (selection != null) {
                    TrackFormat selectedFormat = selection.getSelectedFormat();
                    String mimeType = selectedFormat.sampleMimeType;
                    String codecs = selectedFormat.codecs;
                    ArrayList customTypes = MimeUtil.customTypes;
                    boolean allSyncSamples = false;
                    if (mimeType != null) {
                        switch (mimeType) {
                            case "audio/eac3-joc":
                            case "audio/mpeg-L1":
                            case "audio/mpeg-L2":
                            case "audio/ac3":
                            case "audio/raw":
                            case "audio/eac3":
                            case "audio/flac":
                            case "audio/mpeg":
                            case "audio/g711-alaw":
                            case "audio/g711-mlaw":
                                allSyncSamples = true;
                                break;
                            // This type counts as all sync samples only when codecs parses to an
                            // object type other than 0 and 16. Missing or unparsable codecs leave
                            // it counted as not all sync.
                            case "audio/mp4a-latm":
                                if (codecs != null) {
                                    AudioCodecInfo codecInfo = MimeUtil.parseAudioCodec(codecs);
                                    if (codecInfo != null) {
                                        int objectType = codecInfo.getObjectType();
                                        allSyncSamples = objectType != 0 && objectType != 16;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (!allSyncSamples) {
                        newPendingStartUs = enablePositionUs;
                        break;
                    }
                }
            }
        }
        // This assignment happens on every call, so any earlier pending start is cleared unless
        // the checks above kept it.
        pendingStartUs = newPendingStartUs;
        boolean validEnablePosition = enablePositionUs == positionUs ||
            (enablePositionUs >= startUs && (endUs == Long.MIN_VALUE ||
                enablePositionUs <= endUs));
        InsetsControllerStrategy.checkState(validEnablePosition);

        // Each existing wrapper is reused if it already wraps the same child stream. A new wrapper
        // is made otherwise, and null is stored where the child is null. The results are written
        // back into streams for the caller.
        for (int i = 0; i < streams.length; i += 1) {
            TrackStream childStream = childStreams[i];
            if (childStream == null) {
                sampleStreams[i] = null;
            } else {
                ClippingSampleStream sampleStream = sampleStreams[i];
                if (sampleStream == null || sampleStream.childStream !=
                        childStream) {
                    sampleStreams[i] = new ClippingSampleStream(this, childStream);
                }
            }
            streams[i] = sampleStreams[i];
        }

        return enablePositionUs;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
