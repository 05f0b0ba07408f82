package evdarix.milibrisreader;

/** Called on each animation frame; returns true once its animation has ended. */
public interface FrameUpdateCallback {
    boolean doAnimationFrame(long frameTime);
}
