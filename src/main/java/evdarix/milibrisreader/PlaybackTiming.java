package evdarix.milibrisreader;

/** Timing values of the current media item. */
public final class PlaybackTiming {

  /** An instance with all timing values unset. */
  public static final PlaybackTiming UNSET =
      new PlaybackTiming(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);

  public final ArrayQueue pendingQueue;

  public long lastUpdateUs;

  public final long durationUs;

  public final long positionUs;

  public final long windowDurationUs;

  public PlaybackTiming(long durationMs, long positionMs, long windowDurationMs) {
    // Values are converted from milliseconds to microseconds; unset values stay unset.
    this.durationUs = msToUs(durationMs);
    this.positionUs = msToUs(positionMs);
    this.windowDurationUs = msToUs(windowDurationMs);
    pendingQueue = new ArrayQueue(2);
    lastUpdateUs = -9223372036854775807L;
  }

  private static long msToUs(long timeMs) {
    return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
  }
}
