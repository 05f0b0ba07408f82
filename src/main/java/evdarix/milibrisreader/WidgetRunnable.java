package evdarix.milibrisreader;

import tv.melsadex.sdk.internal.BridgeWidget;

/** Runs a script in a widget's page; a widget already torn down runs nothing. */
public final class WidgetRunnable implements Runnable {
    public final int kind;
    public final BridgeWidget widget;
    public final String script;

    public WidgetRunnable(int kind, BridgeWidget widget, String script) {
        this.kind = kind;
        this.widget = widget;
        this.script = script;
    }

    @Override
    public void run() {
        if (script != null && !widget.destroyed) {
            widget.webView.evaluateJavascript(script, null);
        }
    }
}
