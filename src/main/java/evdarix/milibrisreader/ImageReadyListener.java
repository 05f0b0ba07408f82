package evdarix.milibrisreader;

/** Told when an image is loaded (with its load state) and when its target is ready for the transition. */
public interface ImageReadyListener {
    boolean onBitmapLoaded(int state, Object resource, Object model);

    boolean onTransitionReady(LoadException loadException, ImageTarget target);
}
