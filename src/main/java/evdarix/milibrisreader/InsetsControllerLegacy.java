package evdarix.milibrisreader;

import android.view.View;
import android.view.Window;

/**
 * Insets controller below API 30: sets the light appearance of the bars through the decor view's
 * system UI visibility flags.
 */
public class InsetsControllerLegacy extends InsetsControllerImpl {
    public final Window window;
    public final MultiDispatcher keyboardController;

    public InsetsControllerLegacy(Window window, MultiDispatcher keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    private void setFlag(int flag, boolean on) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
