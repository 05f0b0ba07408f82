package evdarix.milibrisreader;

/**
 * Receives the result of work started earlier, such as a launched screen returning its result.
 */
public interface DeferredCallback {
    void onArticleSelected(Object result);
}
