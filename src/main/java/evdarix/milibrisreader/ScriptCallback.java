package evdarix.milibrisreader;

import android.webkit.ValueCallback;

import tv.melsadex.sdk.utils.logger.MelsadexLog;

/** Receives the result of a tracking script run in a web view; kind 0 logs it. */
public final class ScriptCallback implements ValueCallback<String> {
    public final int kind;

    public ScriptCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        MelsadexLog.d("JsTracker", "Script evaluated: " + value);
    }
}
