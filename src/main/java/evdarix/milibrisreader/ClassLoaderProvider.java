package evdarix.milibrisreader;

/**
 * Makes a shared resource on first use.
 */
public interface ClassLoaderProvider {
    Object createScheduledExecutor();
}
