/*
 * Measures how far an activity's visible window area sits inside the full physical display on each
 * side.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

public final class WindowInsetsHelper {
    public ImpressionBase insetsListener;

    public static Rect getVisibleInsets(Activity activity) {
        Rect insets = new Rect();
        Rect visibleFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        Point displaySize = new Point();
        ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getRealSize(displaySize);
        insets.top = visibleFrame.top;
        insets.left = visibleFrame.left;
        // Right and bottom are gaps to the display edge; a 1080x2400 screen with a visible bottom
        // of 2274 gives a bottom inset of 126.
        insets.right = displaySize.x - visibleFrame.right;
        insets.bottom = displaySize.y - visibleFrame.bottom;
        return insets;
    }
}
