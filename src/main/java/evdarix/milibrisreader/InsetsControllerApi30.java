package evdarix.milibrisreader;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Insets controller for API 30 to 34: shows the system bars and sets their light appearance and
 * behaviour through the window's {@link WindowInsetsController}.
 */
public class InsetsControllerApi30 extends InsetsControllerImpl {
    public final Window window;
    public final WindowInsetsController insetsController;
    public final MultiDispatcher keyboardController;

    public InsetsControllerApi30(Window window, MultiDispatcher keyboardController) {
        this.window = window;
        this.insetsController = window.getInsetsController();
        this.keyboardController = keyboardController;
    }

    /** True when the status bar icons are drawn dark, for a light background. */
    public boolean isLightStatusBars() {
        return (insetsController.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    public void setLightStatusBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        insetsController.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    public void setLightNavigationBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        insetsController.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    /** Lets hidden bars show for a while on a swipe. */
    public void setTransientBarsBehavior() {
        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public void showSystemBars() {
        insetsController.show(WindowInsets.Type.systemBars());
    }
}
