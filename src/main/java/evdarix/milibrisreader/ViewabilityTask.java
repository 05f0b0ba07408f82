package evdarix.milibrisreader;

import android.graphics.Rect;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Viewability.OBFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Periodic check of the listings registered with a {@link ViewabilityService}: a listing at least
 * half on screen has its recommendation recorded as viewed, once, and leaves the registry.
 */
public final class ViewabilityTask extends TimerTask {
    private static final com.fentario.OBSDK.ViewabilityService REPORTER = new com.fentario.OBSDK.ViewabilityService();

    public final ViewabilityService service;
    public final Map<OBFrameLayout, OBRecommendation> registry;

    public ViewabilityTask(ViewabilityService service, Map<OBFrameLayout, OBRecommendation> registry) {
        this.service = service;
        this.registry = registry;
    }

    @Override
    public void run() {
        List<OBFrameLayout> layouts;
        synchronized (registry) {
            layouts = new ArrayList<>(registry.keySet());
        }
        // Views are measured on their own thread, not on the timer's.
        for (OBFrameLayout layout : layouts) {
            layout.post(() -> check(layout));
        }
    }

    private void check(OBFrameLayout layout) {
        OBRecommendation recommendation = registry.get(layout);
        if (recommendation == null || layout.getHeight() == 0 || !layout.isShown()) {
            return;
        }
        Rect visible = new Rect();
        if (layout.getGlobalVisibleRect(visible) && visible.height() * 2 >= layout.getHeight()) {
            registry.remove(layout);
            REPORTER.addRecommendationToViewedRecommendationsList(layout.getContext(), recommendation);
        }
    }
}
