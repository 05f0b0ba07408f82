package evdarix.milibrisreader;

/** The countdown of an ad on screen: its current state (f) and the timer that ticks it (g). */
public final class CountdownState {
    public Object f;
    public Object g;
}
