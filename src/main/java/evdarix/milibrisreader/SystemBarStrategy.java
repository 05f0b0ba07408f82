package evdarix.milibrisreader;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * How an activity's window is drawn edge to edge on one range of Android versions: the bars'
 * colours and contrast, and where content may go around a display cutout.
 */
public interface SystemBarStrategy {

    void applyEdgeToEdge(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
                         boolean statusBarDark, boolean navigationBarDark);

    /**
     * Same as applyEdgeToEdge.
     */
    default void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
                       boolean statusBarDark, boolean navigationBarDark) {
        applyEdgeToEdge(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
    }

    /**
     * From Android 9, content may go into the cutout along the short edges.
     */
    default void configureWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
