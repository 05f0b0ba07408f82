package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** A headless web view that runs an ad SDK's scripts, with the handlers of the messages they send. */
public final class JsEngine {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public AdWebView webView;
    public final Map<String, GmsgListener> handlers = new HashMap<>();

    public void registerHandler(String path, GmsgListener handler) {
        handlers.put(path, handler);
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI_HANDLER.post(task);
        }
    }
}
