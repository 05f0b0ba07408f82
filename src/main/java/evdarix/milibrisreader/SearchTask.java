package evdarix.milibrisreader;

/**
 * Runs on the search screen's thread after its answer stream ended; kind 1 means it failed. Only
 * the request still current on the screen changes it: the loading state is left.
 */
public final class SearchTask implements Runnable {
    public final SearchCallback callback;
    public final int requestId;
    public final int kind;

    public SearchTask(SearchCallback callback, int requestId, int kind) {
        this.callback = callback;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void run() {
        AiSearchFragment fragment = (AiSearchFragment) this.callback.owner;
        if (fragment.requestId == this.requestId && fragment.getView() != null) {
            fragment.setLoading(false);
        }
    }
}
