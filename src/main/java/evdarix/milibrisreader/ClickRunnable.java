package evdarix.milibrisreader;

/** What a click runs. */
public interface ClickRunnable extends Runnable {
}
