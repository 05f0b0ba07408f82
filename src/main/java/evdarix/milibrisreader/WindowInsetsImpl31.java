package evdarix.milibrisreader;

import android.view.WindowInsets;

/** Platform insets from API 31 to 33; they read like the API 30 ones. */
public class WindowInsetsImpl31 extends WindowInsetsImpl30 {
    public WindowInsetsImpl31(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
