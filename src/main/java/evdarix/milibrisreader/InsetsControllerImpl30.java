package evdarix.milibrisreader;

import android.view.View;

/** Controls the window insets of a view's window, from API 30 on. */
public final class InsetsControllerImpl30 {
    public final int kind;
    public View view;

    public InsetsControllerImpl30(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
