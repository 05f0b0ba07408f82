package evdarix.milibrisreader;

/**
 * Base of the media players: what every player answers about its state and position, and the
 * checks that calls come on its thread.
 */
public abstract class AbstractPlayer {
    public final int kind;

    public AbstractPlayer(int kind) {
        this.kind = kind;
    }

    public abstract int getPlaybackState();

    public abstract void seekTo(int index, long positionMs);

    public abstract int getCurrentAdGroupIndex();

    public abstract int getCurrentAdIndexInAdGroup();

    public abstract boolean getPlayWhenReady();

    public abstract void ensurePlayerThread();

    public abstract void assertPlayerThread();

    public abstract Extras getCurrentExtras();

    public abstract int getCurrentMediaItemIndex();
}
