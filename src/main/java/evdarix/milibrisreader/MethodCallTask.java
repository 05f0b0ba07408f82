package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.List;

/**
 * Calls one function of the player page with already-quoted arguments; run on the main thread.
 */
public final class MethodCallTask implements Runnable {
    public final int kind;
    public final PlayerEventSource target;
    public final String method;
    public final List<String> args;

    public MethodCallTask(int kind, PlayerEventSource target, String method, List<String> args) {
        this.kind = kind;
        this.target = target;
        this.method = method;
        this.args = args;
    }

    @Override
    public final void run() {
        target.loadUrl("javascript:" + method + "(" + TextUtils.join(",", args) + ")");
    }
}
