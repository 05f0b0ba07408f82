package evdarix.milibrisreader;

public interface AdEventSink {

  /** Receives seek map updates. */
  void onSeekMap(SeekMap2 seekMap);

  void onComplete();

  /**
   * Returns the {@link TrackOutput} for the given track.
   *
   * @param id A track identifier.
   * @param type The type of the track.
   */
  TrackOutput trackOutput(int id, int type);

  DefaultCallback DEFAULT_CALLBACK = new DefaultCallback(9);
}
