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
    // Values are stored as passed, with no unit conversion.
    this.durationUs = durationMs;
    this.positionUs = positionMs;
    this.windowDurationUs = windowDurationMs;
    pendingQueue = new ArrayQueue(2);
    lastUpdateUs = -9223372036854775807L;
  }
}
