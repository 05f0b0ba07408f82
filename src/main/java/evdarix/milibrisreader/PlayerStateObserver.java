package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Brings the big podcast player up to date when the media session's now-playing metadata (kind 0)
 * or playback state (kind 1) changes; the player reads both values again.
 */
public final class PlayerStateObserver implements Function1<Object, Unit> {
    public final PodcastBigPlayerFragment fragment;
    public final int kind;

    public PlayerStateObserver(PodcastBigPlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        fragment.refreshPlayerState();
        return Unit.INSTANCE;
    }
}
