package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;

/** Switches of the ad SDK that the app may turn on at run time. */
public final class FeatureSwitches {
    public static final AtomicBoolean asyncLoading = new AtomicBoolean(false);

    private FeatureSwitches() {
    }
}
