package evdarix.milibrisreader;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Work that needs only a context. Variant 1 opens the Google SDK flags preferences (a disk read);
 * the other variants hand back the context itself.
 */
public final class ContextTask implements Callable<Object> {
    public final Context context;
    public final int variant;

    public ContextTask(Context context, int variant) {
        this.context = context;
        this.variant = variant;
    }

    @Override
    public Object call() {
        if (variant == 1) {
            return context.getSharedPreferences("google_sdk_flags", 0);
        }
        return context;
    }
}
