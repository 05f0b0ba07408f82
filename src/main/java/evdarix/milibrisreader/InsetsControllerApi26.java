package evdarix.milibrisreader;

import android.view.View;
import android.view.Window;

/**
 * Insets controller for API 26 to 29: shows the system bars and sets their light appearance
 * through the decor view's system UI visibility flags.
 */
public final class InsetsControllerApi26 extends InsetsControllerImpl {
    public final Window window;
    public final MultiDispatcher keyboardController;

    public InsetsControllerApi26(Window window, MultiDispatcher keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    private void setFlag(int flag, boolean on) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    /** Clears the flags that hide the status and navigation bars. */
    public void showSystemBars() {
        setFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, false);
    }
}
