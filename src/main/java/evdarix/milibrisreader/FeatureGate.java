package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;

/** Switch of the screen-capture feature of the crash reports; off until turned on. */
public final class FeatureGate {
    public static final FeatureGate instance = new FeatureGate();
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private FeatureGate() {
    }
}
