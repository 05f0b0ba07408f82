package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.WeakHashMap;

/**
 * Loads font resources; the system keeps loaded fonts cached. Also holds the cache of inflated
 * colour state lists (per Resources and Theme, guarded by its lock) and each thread's TypedValue.
 */
public final class FontLoader {
    public static final WeakHashMap colorStateCache = new WeakHashMap();
    public static final Object colorStateCacheLock = new Object();
    public static final ThreadLocal typedValueHolder = new ThreadLocal();

    private FontLoader() {
    }

    public static Typeface getFont(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    public static Typeface load(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
