package evdarix.milibrisreader;

/**
 * A holder shared by two users: an ad load's owner with the wrapped ad made once for it
 * ({@link #owner}, {@link #cachedAd}), and the views of an audio player's progress row
 * ({@link #seekBar}, {@link #elapsedView}, {@link #endTimeView}).
 */
public final class PageLoadCallback2 {
    public Object owner;
    public Object cachedAd;
    public Object seekBar;
    public Object elapsedView;
    public Object endTimeView;

    public PageLoadCallback2(Object owner) {
        this.owner = owner;
    }

    public PageLoadCallback2(Object seekBar, Object elapsedView, Object endTimeView) {
        this.seekBar = seekBar;
        this.elapsedView = elapsedView;
        this.endTimeView = endTimeView;
    }
}
