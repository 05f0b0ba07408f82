package evdarix.milibrisreader;

/**
 * Told by the settings manager when the mobile ads SDK has finished initializing; marks the
 * initializer done.
 */
public final class InitStatusListener {
    public final MobileAdsInitializer initializer;
    public final int variant;

    public InitStatusListener(MobileAdsInitializer initializer, int variant) {
        this.initializer = initializer;
        this.variant = variant;
    }

    public void onInitializationComplete() {
        initializer.onInitialized();
    }
}
