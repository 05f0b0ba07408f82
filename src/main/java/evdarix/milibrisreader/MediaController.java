package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Observer of the podcast player's metadata (kind 0) and playback state (kind 1): each change redraws the player. */
public final class MediaController implements Function1<Object, Unit> {
    public final PodcastPlayerView playerView;
    public final int kind;

    public MediaController(PodcastPlayerView playerView, int kind) {
        this.playerView = playerView;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        playerView.refreshPlayerState();
        return Unit.INSTANCE;
    }
}
