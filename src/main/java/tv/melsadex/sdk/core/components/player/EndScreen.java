package tv.melsadex.sdk.core.components.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Screen shown over the video player when the ad video ends: its image view takes the last
 * frame as background, and the screen is hidden again on restart.
 */
public class EndScreen extends FrameLayout {
    /** Visibility the screen starts with. */
    public static int d = View.GONE;

    /** The views of the screen. */
    public final Views c;

    public EndScreen(Context context) {
        this(context, null);
    }

    public EndScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        View image = new View(context);
        addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.c = new Views(image);
        setVisibility(d);
    }

    /** Holds the image view of the end screen. */
    public static final class Views {
        public final View a;

        public Views(View a) {
            this.a = a;
        }
    }
}
