package evdarix.milibrisreader;

import java.util.List;
import java.util.concurrent.TimeoutException;

/** Fails an engine load still pending when its time is up, and frees the engine's web view. */
public final class PostDelayedTask implements Runnable {
    public final JsEngineRequest request;
    public final EngineFuture future;
    public final JsEngine engine;
    public final List<String> timings;
    public final long startTime;
    public final int kind;

    public PostDelayedTask(JsEngineRequest request, EngineFuture future, JsEngine engine, List<String> timings,
                           long startTime, int kind) {
        this.request = request;
        this.future = future;
        this.engine = engine;
        this.timings = timings;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (future.isDone()) {
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        future.reportError("SdkJavascriptFactory.loadJavascriptEngine.timeout",
                new TimeoutException("Javascript engine not loaded after " + elapsed + " ms"));
        if (engine.webView != null) {
            engine.webView.destroy();
            engine.webView = null;
        }
    }
}
