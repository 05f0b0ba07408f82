package evdarix.milibrisreader;

import android.view.View;
import android.view.Window;

/**
 * Edge-to-edge drawing before Android 10: the bars take their style's scrim colour and light or
 * dark icons, and the content is laid out behind them.
 */
public class EdgeToEdgeStrategy implements SystemBarStrategy {

    @Override
    public void applyEdgeToEdge(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
                                boolean statusBarDark, boolean navigationBarDark) {
        WindowUtil.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.getScrim(statusBarDark));
        window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarDark));
        InsetsControllerImpl controller = new InsetsControllerLegacy(window, new MultiDispatcher(view));
        controller.setLightStatusBars(!statusBarDark);
        controller.setLightNavigationBars(!navigationBarDark);
    }
}
