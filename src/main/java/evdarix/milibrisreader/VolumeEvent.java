package evdarix.milibrisreader;

/** A change of a video ad's sound reported to its measurement session. */
public enum VolumeEvent {
    MUTE,
    UNMUTE
}
