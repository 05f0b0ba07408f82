package evdarix.milibrisreader;

/** Told of an event of a playback session. */
public interface PlaybackEventListener {
    void onEvent(EventInfo eventtime, SessionInfo playbacksessionid);
}
