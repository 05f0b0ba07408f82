package evdarix.milibrisreader;

/**
 * A timeline window reused as scratch space when a timeline is queried, so no window is allocated
 * per query.
 */
public final class WindowHolder {
    public final PlaybackWindow window = new PlaybackWindow();
}
