/*
 * Starts a search for a query by launching a SessionCoroutine on the main dispatcher. The launcher
 * and the query are passed to it.
 */
package evdarix.milibrisreader;

public final class SearchLauncher {
    public final WebContentLoader store;
    public MarkerInterface4 state;

    public SearchLauncher(WebContentLoader webContentLoader, AdContainer adContainer) {
        this.store = webContentLoader;
    }

    public final void launchSearch(String str) {
        // No coroutine handle is kept, so a search cannot be cancelled from here.
        CoroutineLauncher.launchWithContext(ScopeFactory.wrapWithDefault(MainDispatchers.MAIN), null, null, new SessionCoroutine(this, str, null, 20), 3);
    }
}
