package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the largest size a recommendation widget may take: a probe view is laid out in the
 * container, and the listener is told the size once measured. The fields are cleared after use.
 */
public final class WidgetSizeProbe {
    /** Told the size the probe measured. */
    public interface Listener {
        void onSizeRetrieved(int size);
    }

    public ViewGroup container;
    public View probeView;
    public Listener listener;

    public WidgetSizeProbe(ViewGroup container, View probeView, Listener listener) {
        this.container = container;
        this.probeView = probeView;
        this.listener = listener;
    }
}
