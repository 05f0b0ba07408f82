package evdarix.milibrisreader;

/** Position and velocity of a spring animation after one step. */
public final class MotionState {
    public float value;
    public float velocity;
}
