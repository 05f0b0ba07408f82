package evdarix.milibrisreader;

/**
 * The timers of an MRAID ad: two countdowns, the seconds left before it may be closed, the ad
 * container they close and the presenter showing the countdown.
 */
public class AdTimerHolder {
    /** Seconds left before a close is allowed. */
    public int b;
    public final CountdownState d;
    public final CountdownState e;
    public AdContainer g;
    /** Told to close the ad (true) by the close action. */
    public CloseHandler closeHandler;
    public final AdTimerPresenter presenter;

    public AdTimerHolder(CountdownState d, CountdownState e, AdTimerPresenter presenter) {
        this.d = d;
        this.e = e;
        this.presenter = presenter;
    }
}
