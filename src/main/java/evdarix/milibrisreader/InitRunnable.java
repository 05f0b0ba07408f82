package evdarix.milibrisreader;

/**
 * Runs the mobile ads SDK's initialization on an executor: variant 1 on the background thread,
 * variant 0 on the shared executor.
 */
public final class InitRunnable implements Runnable {
    public final MobileAdsInitializer initializer;
    public final int variant;

    public InitRunnable(MobileAdsInitializer initializer, int variant) {
        this.initializer = initializer;
        this.variant = variant;
    }

    @Override
    public void run() {
        initializer.initializeNow();
    }
}
