package evdarix.milibrisreader;

/**
 * An idle timer a player restarts; reset drops the pending expiry and starts again from the given
 * state.
 */
public interface Timer2 {
    void reset(Object state);
}
