package evdarix.milibrisreader;

/** Run when a ripple animation ends. */
public interface StopCallback extends Runnable {
}
