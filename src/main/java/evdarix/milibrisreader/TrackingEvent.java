package evdarix.milibrisreader;

/** The playback and interaction events a video ad reports to its trackers. */
public enum TrackingEvent {
    CLICK,
    TIME_TO_CLICK,
    PAUSE,
    RESUME,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE
}
