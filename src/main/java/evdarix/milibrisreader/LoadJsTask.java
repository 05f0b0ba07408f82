package evdarix.milibrisreader;

/** Loads the engine's page: kind 0 from the given markup, kind 1 from the given address. */
public final class LoadJsTask implements Runnable {
    public final JsEngine engine;
    public final String source;
    public final int kind;

    public LoadJsTask(JsEngine engine, String source, int kind) {
        this.engine = engine;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (engine.webView == null) {
            return;
        }
        if (kind == 0) {
            engine.webView.loadData(source, "text/html", "UTF-8");
        } else {
            engine.webView.loadUrl(source);
        }
    }
}
