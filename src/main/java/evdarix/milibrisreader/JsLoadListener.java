package evdarix.milibrisreader;

import java.util.List;

/** Watches the page load of a script engine started for a request at a given time. */
public final class JsLoadListener {
    public final JsEngineRequest request;
    public final List<String> timings;
    public final long startTime;
    public final EngineFuture future;
    public final JsEngine engine;

    public JsLoadListener(JsEngineRequest request, List<String> timings, long startTime, EngineFuture future, JsEngine engine) {
        this.request = request;
        this.timings = timings;
        this.startTime = startTime;
        this.future = future;
        this.engine = engine;
    }
}
