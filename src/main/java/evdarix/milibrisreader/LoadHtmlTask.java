package evdarix.milibrisreader;

/** Loads the given markup as the engine's page. */
public final class LoadHtmlTask implements Runnable {
    public final JsEngine engine;
    public final String html;
    public final int kind;

    public LoadHtmlTask(JsEngine engine, String html, int kind) {
        this.engine = engine;
        this.html = html;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (engine.webView != null) {
            engine.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }
}
