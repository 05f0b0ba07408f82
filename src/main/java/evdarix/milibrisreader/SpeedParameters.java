package evdarix.milibrisreader;

/** Playback speed and pitch, both as factors of the normal rate (1 is normal). */
public final class SpeedParameters {
    public final float speed;
    public final float pitch;

    public SpeedParameters(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            throw new IllegalArgumentException("speed and pitch must be positive");
        }
        this.speed = speed;
        this.pitch = pitch;
    }
}
