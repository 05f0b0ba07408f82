package evdarix.milibrisreader;

import java.util.HashMap;

/** Reloads the engine's page when its script asks for it with /requestReload. */
public final class RequestReloadHandler implements GmsgListener {
    public final JsEngineRequest request;
    public final JsEngine engine;
    public final HandlerHolder holder;

    public RequestReloadHandler(JsEngineRequest request, JsEngine engine, HandlerHolder holder) {
        this.request = request;
        this.engine = engine;
        this.holder = holder;
    }

    @Override
    public void handle(HashMap parameters) {
        AdLog.debug("Reloading the javascript engine");
        JsEngine.runOnUiThread(() -> {
            if (engine.webView != null) {
                engine.webView.reload();
            }
        });
    }
}
