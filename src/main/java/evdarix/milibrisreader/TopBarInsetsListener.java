package evdarix.milibrisreader;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.lefigarov3.R;

/**
 * Pads a screen's top bar by the height of the status bar (and display cutout), so the bar's
 * content stays below it; the insets are handed on unchanged.
 */
public final class TopBarInsetsListener implements WindowInsetsListener {
    public final View rootView;
    public final int kind;

    public TopBarInsetsListener(View rootView, int kind) {
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        this.rootView.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
        return windowInsets;
    }
}
