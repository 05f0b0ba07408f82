package evdarix.milibrisreader;

/**
 * Run once the component it was given to is ready.
 */
public interface ReadyCallback extends Runnable {
}
