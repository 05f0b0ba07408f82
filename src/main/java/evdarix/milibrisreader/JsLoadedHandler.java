package evdarix.milibrisreader;

import java.util.HashMap;

/** Completes the engine's load when its script reports /jsLoaded. */
public final class JsLoadedHandler implements GmsgListener {
    public final JsEngineRequest request;
    public final long startTime;
    public final EngineFuture future;
    public final JsEngine engine;

    public JsLoadedHandler(JsEngineRequest request, long startTime, EngineFuture future, JsEngine engine) {
        this.request = request;
        this.startTime = startTime;
        this.future = future;
        this.engine = engine;
    }

    @Override
    public void handle(HashMap parameters) {
        AdLog.debug("Javascript engine loaded in " + (System.currentTimeMillis() - startTime) + " ms");
        future.complete(engine);
    }
}
