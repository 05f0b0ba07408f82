package evdarix.milibrisreader;

import androidx.core.view.WindowInsetsCompat;

/** The system bar insets a screen receives, read by inset type through {@link #impl}. */
public class SystemInsets extends InsetsSnapshot {
    public SystemInsets(WindowInsetsCompat insets) {
        super(insets);
    }
}
