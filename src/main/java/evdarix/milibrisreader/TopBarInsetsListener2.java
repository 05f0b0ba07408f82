package evdarix.milibrisreader;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.lefigarov3.R;

/**
 * Window-insets listener of a settings screen (kind 21): the top bar is padded below the status
 * bar, as on the other settings screens.
 */
public final class TopBarInsetsListener2 implements OnApplyWindowInsetsListener {
    public final View rootView;
    public final int kind;

    public TopBarInsetsListener2(View rootView, int kind) {
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        rootView.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
        return windowInsets;
    }
}
