/*
 * Wraps another track selection and answers format questions from its own track group instead of
 * the delegate's. Index-based calls go to the delegate, which maps a selection index to a position
 * in the group. getFormat, getSelectedFormat and indexOfFormat then resolve that position against
 * this wrapper's trackGroup. Lifecycle, playback and chunk callbacks are passed straight through,
 * so the delegate holds all selection state. Equality and hashing combine the delegate with the
 * group.
 */
package evdarix.milibrisreader;

import java.util.List;

/** Wraps a {@link MediaTrackSelection}, forwarding calls to it while reporting its own track group. */
public final class ForwardingTrackSelection implements MediaTrackSelection {

  public final MediaTrackSelection delegate;
  public final MediaTrackGroup trackGroup;

  public ForwardingTrackSelection(MediaTrackSelection trackSelection, MediaTrackGroup trackGroup) {
    this.delegate = trackSelection;
    this.trackGroup = trackGroup;
  }

  @Override
  public boolean excludeTrack(int index, long nowMs) {
    return delegate.excludeTrack(index, nowMs);
  }

  @Override
  public MediaTrackGroup getTrackGroup() {
    return trackGroup;
  }

  @Override
  public int getSelectedIndex() {
    return delegate.getSelectedIndex();
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady) {
    delegate.onPlayWhenReadyChanged(playWhenReady);
  }

  /**
   * The delegate maps a selection index to a track-group position, and that position is read from
   * this wrapper's group. The wrapper's group therefore needs at least as many formats as the
   * delegate's mapping can return.
   */
  @Override
  public TrackFormat getFormat(int index) {
    int trackIndex = delegate.getIndexInTrackGroup(index);
    return trackGroup.formats[trackIndex];
  }

  /**
   * Two wrappers are equal only when their delegates are equal (checked by isWrapperOf) and their
   * track groups are equal. This matches hashCode, which mixes both.
   */
  @Override
  public boolean equals(Object obj) {
    if (!isWrapperOf(obj) || !(obj instanceof ForwardingTrackSelection)) return false;
    ForwardingTrackSelection other = (ForwardingTrackSelection) obj;
    return trackGroup.equals(other.trackGroup);
  }

  @Override
  public void enable() {
    delegate.enable();
  }

  @Override
  public int getIndexInTrackGroup(int formatIndex) {
    return delegate.getIndexInTrackGroup(formatIndex);
  }

  @Override
  public int evaluateQueueSize(long playbackPositionUs, List queue) {
    return delegate.evaluateQueueSize(playbackPositionUs, queue);
  }

  @Override
  public int hashCode() {
    return 31 * delegate.hashCode() + trackGroup.hashCode();
  }

  @Override
  public void disable() {
    delegate.disable();
  }

  @Override
  public int getSelectedIndexInTrackGroup() {
    return delegate.getSelectedIndexInTrackGroup();
  }

  /**
   * Reads the selected format from this wrapper's group at the delegate's selected position, not
   * from the delegate's own group.
   */
  @Override
  public TrackFormat getSelectedFormat() {
    return trackGroup.formats[delegate.getSelectedIndexInTrackGroup()];
  }

  @Override
  public int getSelectionReason() {
    return delegate.getSelectionReason();
  }

  @Override
  public int length() {
    return delegate.length();
  }

  @Override
  public boolean isTrackExcluded(int index, long nowMs) {
    return delegate.isTrackExcluded(index, nowMs);
  }

  @Override
  public void onPlaybackSpeed(float playbackSpeed) {
    delegate.onPlaybackSpeed(playbackSpeed);
  }

  @Override
  public Object getSelectionData() {
    return delegate.getSelectionData();
  }

  @Override
  public void onDiscontinuity() {
    delegate.onDiscontinuity();
  }

  @Override
  public void onRebuffer() {
    delegate.onRebuffer();
  }

  @Override
  public int indexOfTrack(int indexInTrackGroup) {
    return delegate.indexOfTrack(indexInTrackGroup);
  }

  @Override
  public boolean shouldCancelChunkLoad(long playbackPositionUs, Chunk loadCancelable, List queue) {
    return delegate.shouldCancelChunkLoad(playbackPositionUs, loadCancelable, queue);
  }

  /**
   * Reverses getFormat: it finds the format's position in this wrapper's group, then asks the
   * delegate which selection index covers that position.
   */
  @Override
  public int indexOfFormat(TrackFormat format) {
    int indexInTrackGroup = trackGroup.indexOf(format);
    return delegate.indexOfTrack(indexInTrackGroup);
  }

  @Override
  public void updateSelectedTrack(
      long playbackPositionUs,
      long bufferedDurationUs,
      long availableDurationUs,
      List queue,
      ChunkIterator[] mediaChunkIterators) {
    delegate.updateSelectedTrack(
        playbackPositionUs,
        bufferedDurationUs,
        availableDurationUs,
        queue,
        mediaChunkIterators);
  }

  /**
   * Compares delegates only and ignores trackGroup, so two wrappers around equal delegates with
   * different groups pass this check but are not equal.
   */
  public boolean isWrapperOf(Object object) {
    if (this == object) return true;
    if (!(object instanceof ForwardingTrackSelection)) return false;
    ForwardingTrackSelection other = (ForwardingTrackSelection) object;
    return delegate.equals(other.delegate);
  }
}
