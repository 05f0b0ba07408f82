package evdarix.milibrisreader;

import android.view.View;

import java.util.HashMap;

/**
 * Runs the open-measurement sessions of a display SDK: whether the SDK is activated, the partner
 * object set once it is, and the session started for each ad view (e).
 */
public final class OmidManager {
    public boolean active;
    public TracerPrinter tracer;
    public final HashMap<View, Object> e = new HashMap<>();
}
