package evdarix.milibrisreader;

/**
 * Releases an executor (or another resource) it is handed once its work is done.
 */
public interface ExecutorReleaser {
    void accept(Object resource);
}
