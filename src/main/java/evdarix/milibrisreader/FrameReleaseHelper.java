package evdarix.milibrisreader;

/**
 * Times video frame releases to the display: the display's frame duration and the tolerance
 * around a release time, in ns (C.TIME_UNSET when the display is unknown).
 */
public final class FrameReleaseHelper {
    public long frameDurationNs = -9223372036854775807L;
    public long releaseTimeToleranceNs = -9223372036854775807L;
}
