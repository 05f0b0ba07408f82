package evdarix.milibrisreader;

/** Work an SDK runs off the main thread. */
public interface BackgroundAction extends Runnable {
}
