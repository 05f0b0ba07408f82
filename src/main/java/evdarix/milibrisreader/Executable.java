package evdarix.milibrisreader;

/**
 * A piece of work handed to an executor.
 */
public interface Executable extends Runnable {
}
