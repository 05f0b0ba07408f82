package evdarix.milibrisreader;

import androidx.core.view.WindowInsetsCompat;

/**
 * The window insets an activity's inset listener receives and hands back.
 */
public class WindowInsetsData extends InsetsSnapshot {
    public WindowInsetsData(WindowInsetsCompat insets) {
        super(insets);
    }
}
