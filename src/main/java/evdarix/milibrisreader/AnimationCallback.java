package evdarix.milibrisreader;

/** Told on every frame of an animation, so that what it animates can be drawn again. */
public interface AnimationCallback {
    void onAnimationUpdate();
}
