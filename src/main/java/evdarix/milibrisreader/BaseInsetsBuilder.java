package evdarix.milibrisreader;

import android.view.WindowInsets;

/** Builds insets below API 29 by replacing the system window insets of the platform insets. */
public class BaseInsetsBuilder extends SideSpecBase {
    private WindowInsets platformInsets;
    private EdgeInsets stableInsets;

    public BaseInsetsBuilder() {
    }

    public BaseInsetsBuilder(WindowInsetsCompat windowInsets) {
        super(windowInsets);
        this.platformInsets = windowInsets.toWindowInsets();
    }

    @Override
    public WindowInsetsCompat getPool() {
        applyAll();
        WindowInsetsCompat result = new WindowInsetsCompat(platformInsets);
        result.impl.setOverriddenInsets(this.slots);
        result.impl.setStableInsets(stableInsets);
        return result;
    }

    @Override
    public void onCombined(EdgeInsets edgeInsets) {
        if (platformInsets != null) {
            platformInsets = platformInsets.replaceSystemWindowInsets(edgeInsets.left, edgeInsets.top, edgeInsets.right, edgeInsets.bottom);
        }
    }

    @Override
    public void onPrimary(EdgeInsets edgeInsets) {
        this.stableInsets = edgeInsets;
    }
}
