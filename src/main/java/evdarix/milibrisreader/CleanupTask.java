package evdarix.milibrisreader;

/**
 * Work run when a scope ends, to release what it held.
 */
public interface CleanupTask extends Runnable {
}
