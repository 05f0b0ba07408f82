package evdarix.milibrisreader;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Viewability.OBFrameLayout;

import java.util.Collections;
import java.util.Map;
import java.util.Timer;
import java.util.WeakHashMap;

/**
 * Viewability of recommendations shown in the app's own lists: each listing's tracked layout is
 * registered with its recommendation, and a timer task checks them periodically. The layouts are
 * held weakly, so a recycled listing drops out.
 */
public final class ViewabilityService {
    /** The running service; null until the app starts one. */
    public static volatile ViewabilityService instance;

    public final Map<OBFrameLayout, OBRecommendation> registry = Collections.synchronizedMap(new WeakHashMap<>());
    public Timer timer;

    /** Tracks the layout of a listing for its recommendation, if a service runs. */
    public static void register(OBFrameLayout layout, OBRecommendation recommendation) {
        ViewabilityService service = instance;
        if (service != null) {
            service.registry.put(layout, recommendation);
        }
    }
}
