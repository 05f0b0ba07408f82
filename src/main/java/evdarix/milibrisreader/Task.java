package evdarix.milibrisreader;

/** An asynchronous operation whose outcome callers wait for, chain on and read once complete. */
public abstract class Task extends TaskHandle {
}
