/*
 * Converts a density-independent value to whole pixels through the context's display metrics; it
 * logs and returns 0 when the context or its resources are null.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public abstract class DimenUtil {

    public static final ReaderLogger LOG = new ReaderLogger(3);

    public static int dpToPx(Context context, float f) {
        if (context == null) {
            LogHelper.log("eyc", "Unable to get dp, context is null");
            return 0;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            // The cast truncates rather than rounds: at density 1.5, 10 dp gives 15, but 1 dp
            // gives 1.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, resources.getDisplayMetrics());
        }
        LogHelper.log("eyc", "Unable to get dp, resources is null");
        return 0;
    }
}
