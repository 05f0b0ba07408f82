/*
 * Lays a window out edge to edge: the decor stops fitting system windows, both system bars turn
 * transparent, and bar icon appearance is set through an insets controller picked by SDK level.
 */
package evdarix.milibrisreader;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeBase extends EdgeToEdgeStrategy {

    @Override
    public void applyEdgeToEdge(SystemBarStyle statusBarStyle,
                                SystemBarStyle navigationBarStyle,
                                Window window,
                                View view,
                                boolean statusBarDark,
                                boolean navigationBarDark)
    {
        // The getClass calls throw NullPointerException at once if any argument is null, before
        // the window is touched.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();

        WindowUtil.setDecorFitsSystemWindows(window, false);
        // Both bars are made transparent so content drawn behind them shows. Contrast is
        // enforced only on the navigation bar.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);

        MultiDispatcher delegateTypeHierarchyRegistry = new MultiDispatcher(view);

        // API 35 and up gets InsetsControllerApi35, API 30 to 34 gets InsetsControllerApi30, and
        // older releases fall back to InsetsControllerLegacy; each wraps the same window and
        // MultiDispatcher.
        InsetsControllerImpl insetsControllerApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ?
                new InsetsControllerApi35(window, delegateTypeHierarchyRegistry) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new InsetsControllerApi30(window, delegateTypeHierarchyRegistry) :
                new InsetsControllerLegacy(window, delegateTypeHierarchyRegistry);

        // The flags are inverted, so a true dark flag passes false and turns light bar appearance
        // off.
        insetsControllerApi.setLightStatusBars(!statusBarDark);
        insetsControllerApi.setLightNavigationBars(!navigationBarDark);
    }
}
