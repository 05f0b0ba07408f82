package evdarix.milibrisreader;

import androidx.core.view.OnApplyWindowInsetsListener;

/** Adjusts a view to the window insets it receives: AndroidX's insets listener. */
public interface WindowInsetsListener extends OnApplyWindowInsetsListener {
}
