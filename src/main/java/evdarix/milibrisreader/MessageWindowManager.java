package evdarix.milibrisreader;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Places in-app message windows over an activity, clear of the system bars. */
public final class MessageWindowManager {
    private MessageWindowManager() {
    }

    /** The space the system bars take on each side of the activity's window. */
    public static Rect insetsFor(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        return new Rect(visible.left, visible.top,
                Math.max(0, decorView.getWidth() - visible.right), Math.max(0, decorView.getHeight() - visible.bottom));
    }
}
