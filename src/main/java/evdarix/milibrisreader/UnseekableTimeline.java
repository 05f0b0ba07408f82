/*
 * Seek information that maps every time to position 0, reports end position -1 and average bitrate
 * -2147483647, and passes its constructor values to TimelineBase.
 */
package evdarix.milibrisreader;

public final class UnseekableTimeline extends TimelineBase implements SeekMapInfo {

  public UnseekableTimeline(long timeUs, long startPositionUs) {
    super(timeUs, startPositionUs);
  }

  @Override
  public long getPositionUs(long timeUs) {
    return 0;
  }

  @Override
  public long getDataEndPosition() {
    return -1L;
  }

  @Override
  public int getAverageBitrate() {
    return -2147483647;
  }
}
