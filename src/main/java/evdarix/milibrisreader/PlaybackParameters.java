package evdarix.milibrisreader;

/**
 * Playback speed and pitch, each a factor of the normal (1 is normal, 2 twice as fast or an
 * octave higher).
 */
public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        IndexChecks.checkArgument(speed > 0f);
        IndexChecks.checkArgument(pitch > 0f);
        this.speed = speed;
        this.pitch = pitch;
    }
}
