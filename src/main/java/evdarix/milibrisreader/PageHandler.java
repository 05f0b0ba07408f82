package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the pages' delayed messages on the main thread; the messages carry callbackToken so that
 * stopping drops them all.
 */
public final class PageHandler {
    public final Context context;
    public final ConfigManager configManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object callbackToken = new Object();
    public boolean isStopped;

    public PageHandler(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
    }
}
