package evdarix.milibrisreader;

/**
 * Told when the system asks the app to trim its memory.
 */
public interface TrimMemoryListener {
    void onTrimMemory(int level);
}
