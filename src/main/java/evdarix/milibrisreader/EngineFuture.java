package evdarix.milibrisreader;

import java.util.concurrent.CompletableFuture;

/** The pending result of loading a script engine: the engine once loaded, or why it failed. */
public final class EngineFuture extends CompletableFuture<JsEngine> {
    /** Fails the load with the error met at the given step. */
    public void reportError(String step, Throwable error) {
        AdLog.error(step, error);
        completeExceptionally(error);
    }

    /** Fails the load without a cause of its own. */
    public void onFailed() {
        completeExceptionally(new IllegalStateException("The javascript engine failed to load."));
    }
}
