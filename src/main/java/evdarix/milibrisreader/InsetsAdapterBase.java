package evdarix.milibrisreader;

import android.view.WindowInsets;

/** Builds insets through the platform's WindowInsets.Builder (API 29 and up). */
public class InsetsAdapterBase extends SideSpecBase {
    public final WindowInsets.Builder builder;

    public InsetsAdapterBase() {
        this.builder = new WindowInsets.Builder();
    }

    public InsetsAdapterBase(WindowInsetsCompat windowInsets) {
        super(windowInsets);
        WindowInsets platformInsets = windowInsets.toWindowInsets();
        this.builder = platformInsets != null ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    /** Sets the insets of the types in the mask. */
    public void applyInsets(int typeMask, EdgeInsets insets) {
        assignSlots(typeMask, insets);
    }

    @Override
    public WindowInsetsCompat getPool() {
        applyAll();
        WindowInsetsCompat result = WindowInsetsCompat.forView(builder.build(), null);
        result.impl.setOverriddenInsets(this.slots);
        return result;
    }

    @Override
    public void onCombined(EdgeInsets edgeInsets) {
        builder.setSystemWindowInsets(edgeInsets.toPlatform());
    }

    @Override
    public void onPrimary(EdgeInsets edgeInsets) {
        builder.setStableInsets(edgeInsets.toPlatform());
    }

    @Override
    public void onTop(EdgeInsets edgeInsets) {
        builder.setSystemGestureInsets(edgeInsets.toPlatform());
    }

    @Override
    public void onBottom(EdgeInsets edgeInsets) {
        builder.setMandatorySystemGestureInsets(edgeInsets.toPlatform());
    }

    @Override
    public void onEnd(EdgeInsets edgeInsets) {
        builder.setTappableElementInsets(edgeInsets.toPlatform());
    }
}
