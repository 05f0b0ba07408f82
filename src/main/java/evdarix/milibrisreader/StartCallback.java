package evdarix.milibrisreader;

/** Run on each frame of a ripple animation. */
public interface StartCallback extends Runnable {
}
