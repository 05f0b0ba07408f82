package evdarix.milibrisreader;

import android.view.Window;
import android.view.WindowManager;

/**
 * Edge-to-edge drawing from Android 11: as on Android 10, and content may go into every cutout.
 */
public final class Api30SystemBarStrategy extends EdgeToEdgeBase {

    @Override
    public void configureWindow(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
