package tv.melsadex.sdk.engine.bridges;

import android.view.View;

/** The ad engine's bridge to Open Measurement; no file creates one or gives what it does with a view. */
public final class OpenMeasurementBridge {
    public static Object k(OpenMeasurementBridge bridge, View view) {
        return kotlin.Unit.INSTANCE;
    }
}
