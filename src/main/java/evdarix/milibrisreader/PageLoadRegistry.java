package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;

/**
 * Keeps the load state of reader pages and the callbacks waiting for them. The implementations
 * name the same steps differently; each step's other names hand on to the one an implementation
 * gives.
 */
public interface PageLoadRegistry {

    void addCallback(int position, PageCallback callback);

    void onError(int position);

    void clear();

    boolean isIdle(int position);

    boolean isReady(int position);

    default void markStarted(int position) {
        onStarted(position);
    }

    default void onStarted(int position) {
        markStarted(position);
    }

    default void markLoading(int position) {
        markStarted(position);
    }

    default void markReady(int position, String urlOfPage) {
        onLoaded(position, urlOfPage);
    }

    default void onLoaded(int position, String urlOfPage) {
        markReady(position, urlOfPage);
    }

    default void setFilePath(int position, String path) {
        markReady(position, path);
    }

    default void markError(int position, ReaderError error) {
        onFailed(position, error);
    }

    default void onFailed(int position, ReaderError error) {
        markError(position, error);
    }

    default void notifyCallbacks(int position) {
        notifySuccess(position);
    }

    default void notifySuccess(int position) {
        dispatchLoaded(position);
    }

    default void dispatchLoaded(int position) {
        notifyCallbacks(position);
    }

    default void dispatchSuccess(int position) {
        notifyCallbacks(position);
    }

    default boolean isError(int position) {
        return hasError(position);
    }

    default boolean hasError(int position) {
        return isError(position);
    }

    default boolean isFailed(int position) {
        return isError(position);
    }

    default boolean isDone(int position) {
        return isReady(position);
    }

    default boolean needsLoad(int position) {
        return isIdle(position);
    }

    default boolean hasPendingPage(String pageId) {
        return hasReadyPage(pageId);
    }

    default boolean hasReadyPage(String pageId) {
        return canStart(pageId);
    }

    default boolean canStart(String pageId) {
        return hasPendingPage(pageId);
    }

    default boolean hasFile(String path) {
        return hasPendingPage(path);
    }
}
