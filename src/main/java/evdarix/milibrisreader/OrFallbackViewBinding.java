package evdarix.milibrisreader;

import android.widget.ProgressBar;

import com.evdarix.onereader.feature.base.view.OrFallbackView;
import com.evdarix.onereader.feature.base.view.PopInView;

/** The views of the reader's fallback view: its message pop-in and its progress bar. */
public final class OrFallbackViewBinding {
    public final OrFallbackView rootView;
    public final PopInView fallbackPopinView;
    public final ProgressBar fallbackProgressBar;

    public OrFallbackViewBinding(OrFallbackView rootView, PopInView fallbackPopinView, ProgressBar fallbackProgressBar) {
        this.rootView = rootView;
        this.fallbackPopinView = fallbackPopinView;
        this.fallbackProgressBar = fallbackProgressBar;
    }
}
