/*
 * Sits between a caller and a wrapped MediaPeriod, forwarding most calls unchanged while clamping
 * reported positions and seek tolerances to endUs; an endUs of Long.MIN_VALUE means there is no
 * clip end. selectTracks swaps the caller's ClippingSampleStream wrappers for their inner streams
 * before delegating and rewraps the results afterwards, so the wrapped period only sees inner
 * streams. prepare registers this object as the wrapped period's callback and keeps the caller's
 * callback, so loading events are re-reported with the wrapper as source. pendingDiscontinuityUs
 * is set by seekToUs and selectTracks and consumed by readDiscontinuity.
 */
package evdarix.milibrisreader;

import java.util.Objects;

/**
 * Wraps a {@link MediaPeriod} and clips its {@link SampleStream}s to provide a subset of the
 * wrapped period's media.
 */
public final class ClippingMediaPeriod2 implements StreamLoader,
        PeriodCallback {

  public final MediaPeriod mediaPeriod;
  public ClippingSampleStream[] sampleStreams;
  public PeriodCallback callback;
  /**
   * Any value other than -9223372036854775807L counts as pending. It starts at 0, so a read before
   * any seek or track selection may report 0.
   */
  public long pendingDiscontinuityUs;
  public long endUs;

  public ClippingMediaPeriod2(MediaPeriod mediaPeriod, long endUs) {
    this.mediaPeriod = mediaPeriod;
    this.sampleStreams = new ClippingSampleStream[0];
    this.pendingDiscontinuityUs = 0;
    this.endUs = endUs;
  }

  @Override
  public void onContinueLoadingRequested(StreamLoader source) {

    PeriodCallback callback = this.callback;
    // Fails with NullPointerException if the wrapped period calls back before prepare has stored
    // the callback.
    Objects.requireNonNull(callback);

    callback.onContinueLoadingRequested(this);
  }

  @Override
  public void onSourceEnded(StreamLoader source) {

    PeriodCallback periodCallback = this.callback;
    Objects.requireNonNull(periodCallback);

    periodCallback.onSourceEnded(this);
  }

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
    // Example with endUs 10,000,000: a wrapped position of 12,000,000 becomes Long.MIN_VALUE,
    // while 8,000,000 passes through, so nothing past the clip end is reported as buffered.
    return bufferedPositionUs == Long.MIN_VALUE
            || (endUs != Long.MIN_VALUE && bufferedPositionUs >= endUs) ? Long.MIN_VALUE
            : bufferedPositionUs;
  }

  public boolean hasPendingDiscontinuity() {
    return pendingDiscontinuityUs != -9223372036854775807L;
  }

  @Override
  public void maybeThrowPrepareError() {
    mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public long seekToUs(long positionUs) {
    pendingDiscontinuityUs = -9223372036854775807L;
    // Clearing sentEos on each wrapper lets the streams deliver samples again after the seek.
    for (ClippingSampleStream clippingSampleStream : this.sampleStreams) {
      if (clippingSampleStream != null) {
        clippingSampleStream.sentEos = false;
      }
    }
    long internalSeek = mediaPeriod.seekToUs(positionUs);
    // The wrapped period may land on a position other than the one requested, but only at or after
    // 0 and not past endUs.
    StateChecks.check(
            internalSeek == positionUs
                    || (internalSeek >= 0
                    && (endUs == Long.MIN_VALUE || internalSeek <= endUs)));
    return internalSeek;
  }

  @Override
  public void discardBuffer(long positionUs) {
    mediaPeriod.discardBuffer(positionUs);
  }

  @Override
  public boolean isLoading() {
    return mediaPeriod.isLoading();
  }

  @Override
  public long readDiscontinuity() {
    if (hasPendingDiscontinuity()) {
      long discontinuityUs = pendingDiscontinuityUs;
      pendingDiscontinuityUs = -9223372036854775807L;
      // The pending value is cleared first, so this nested call takes the wrapped-period branch. A
      // value reported by the wrapped period wins over the pending one.
      long readDiscontinuity = readDiscontinuity();
      return readDiscontinuity == -9223372036854775807L ? discontinuityUs : readDiscontinuity;
    }
    long readDiscontinuity2 = mediaPeriod.readDiscontinuity();
    if (readDiscontinuity2 == -9223372036854775807L) {
      return -9223372036854775807L;
    }
    StateChecks.check(readDiscontinuity2 >= 0);
    StateChecks.check(
            endUs == Long.MIN_VALUE
                    || readDiscontinuity2 <= endUs);

    return readDiscontinuity2;
  }

  @Override
  public TrackGroups getTrackGroups() {
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public long getNextLoadPositionUs() {
    long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
    return nextLoadPositionUs == Long.MIN_VALUE
            || (endUs != Long.MIN_VALUE
            && nextLoadPositionUs >= endUs) ? Long.MIN_VALUE : nextLoadPositionUs;
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    mediaPeriod.reevaluateBuffer(positionUs);
  }

  @Override
  public boolean continueLoading(long positionUs) {
    return mediaPeriod.continueLoading(positionUs);
  }

  @Override
  public long selectTracks(TrackSelection[] trackSelections,
                           boolean[] mayRetainStreamFlags,
                           SampleStream[] sampleStreams,
                           boolean[] streamResetFlags,
                           long positionUs) {
    this.sampleStreams = new ClippingSampleStream[sampleStreams.length];
    SampleStream[] sampleStreamArr = new SampleStream[sampleStreams.length];
    int i = 0;
    int i2 = 0;
    while (true) {
      int length = sampleStreams.length;
      SampleStream sampleStream = null;
      if (i2 >= length) {
        break;
      }
      // Each non-null entry passed in is cast, so callers must pass back only wrappers of this
      // class or null.
      this.sampleStreams[i2] = (ClippingSampleStream) sampleStreams[i2];
      ClippingSampleStream clippingSampleStream = this.sampleStreams[i2];
      if (clippingSampleStream != null) {
        sampleStream = clippingSampleStream.stream;
      }
      sampleStreamArr[i2] = sampleStream;
      i2++;
    }
    long selectTracks = mediaPeriod.selectTracks(trackSelections, mayRetainStreamFlags, sampleStreamArr, streamResetFlags,
              positionUs);
    pendingDiscontinuityUs = -9223372036854775807L;

    StateChecks.check(
            selectTracks == positionUs
                    || (selectTracks >= 0
                    && (endUs == Long.MIN_VALUE || selectTracks <= endUs)));
    while (i < sampleStreams.length) {
      if (sampleStreamArr[i] == null) {
        this.sampleStreams[i] = null;
      } else {
        ClippingSampleStream[] clippingSampleStreamArr = this.sampleStreams;
        // An existing wrapper is kept while it still holds the same inner stream, which preserves
        // its sentEos flag. A new or replaced inner stream gets a new wrapper.
        if (clippingSampleStreamArr[i] == null || clippingSampleStreamArr[i].stream != sampleStreamArr[i]) {
          clippingSampleStreamArr[i] =
                  new ClippingSampleStream(this, sampleStreamArr[i]);
        }
      }
      // The caller's array is rewritten in place with the wrappers.
      sampleStreams[i] = this.sampleStreams[i];
      i++;
    }
    return selectTracks;
  }

  @Override
  public void prepare(PeriodCallback callback, long positionUs) {
    this.callback = callback;
    mediaPeriod.prepare(this, positionUs);
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    // Position 0 returns at once without consulting the wrapped period.
    if (positionUs == 0) {
      return 0;
    }
    long constrainValue = AudioUtil.constrainValue(
            seekParameters.toleranceBeforeUs, 0, positionUs);
    long toleranceAfter = seekParameters.toleranceAfterUs;
    // The after-tolerance is bounded so it cannot cross endUs. At position 5,000,000 with endUs
    // 8,000,000 and toleranceAfterUs 10,000,000, the bound is 3,000,000; the before-tolerance is
    // bounded by positionUs.
    long toleranceAfterUs =
            endUs == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs;
    long constrainValue2 =
            AudioUtil.constrainValue(toleranceAfter, 0, toleranceAfterUs);
    // A new SeekParameters is made only when a bound changed; otherwise the caller's object is
    // passed on.
    if (constrainValue != seekParameters.toleranceBeforeUs || constrainValue2 != seekParameters.toleranceAfterUs) {
      seekParameters = new SeekParameters(constrainValue, constrainValue2);
    }
    return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
  }
}
