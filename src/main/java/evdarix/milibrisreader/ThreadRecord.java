package evdarix.milibrisreader;

/**
 * A thread as a crash report records it: its name, its importance and its stack frames.
 */
public abstract class ThreadRecord {
}
