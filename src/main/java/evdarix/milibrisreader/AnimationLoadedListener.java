package evdarix.milibrisreader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * Brings a podcast player's radio wave animation up to date once its composition has loaded, so
 * it plays or shows the paused look like the player.
 */
public final class AnimationLoadedListener implements LottieOnCompositionLoadedListener {
    public final PodcastPlayerView playerView;
    public final int kind;

    public AnimationLoadedListener(PodcastPlayerView playerView, int kind) {
        this.playerView = playerView;
        this.kind = kind;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        onLoaded();
    }

    /** Passing false lets the player's playing state decide the animation. */
    public void onLoaded() {
        playerView.updateRadioAnimation(false);
    }
}
