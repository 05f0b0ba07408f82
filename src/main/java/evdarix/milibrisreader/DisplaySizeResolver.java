package evdarix.milibrisreader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

/** Resolves an image request's size to the size of the screen, without waiting. */
public final class DisplaySizeResolver implements SizeResolver {
    public final Context context;

    public DisplaySizeResolver(Context context) {
        this.context = context;
    }

    @Override
    public Object resolveSize(SuspendingContinuation2 continuation) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DisplaySizeResolver && context.equals(((DisplaySizeResolver) o).context);
    }

    @Override
    public int hashCode() {
        return context.hashCode();
    }
}
