package evdarix.milibrisreader;

/**
 * Told when the system asks to trim memory.
 */
public interface LifecycleHook {
    void trimMemory(int level);
}
