package evdarix.milibrisreader;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.lefigarov3.R;

/**
 * Keeps a screen's bars clear of the system bars; kind 2 is the category chooser: its top bar
 * below the status bar, its two lists above the navigation bar.
 */
public class ApplyInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;
    public final View layout;

    public ApplyInsetsListener(int kind, Object owner, View layout) {
        this.kind = kind;
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        layout.findViewById(R.id.top_bar_layout).setPadding(0, bars.top, 0, 0);
        View[] pages = ((ChooseCategoriesFragment) owner).categoryViews;
        pages[0].findViewById(R.id.choose_categories_layout).setPadding(0, 0, 0, bars.bottom);
        pages[1].findViewById(R.id.settings_chosen_categories).setPadding(0, 0, 0, bars.bottom);
        return insets;
    }
}
