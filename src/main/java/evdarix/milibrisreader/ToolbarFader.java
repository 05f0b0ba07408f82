package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Toolbar container that fades itself out a while after it was shown: a timer task posts
 * the fade to {@link #handler} on the main thread.
 */
public class ToolbarFader extends FrameLayout {
    /** Fade mode: the toolbar goes fully transparent, then is kept out of the layout on failure. */
    public static final int FADE_MODE = 1;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public ToolbarFader(Context context) {
        super(context);
    }

    public ToolbarFader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
