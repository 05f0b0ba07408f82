package evdarix.milibrisreader;

import android.content.Context;
import android.widget.FrameLayout;

/** The controls over a video player; they are turned off while the player is not ready. */
public class PlayerController extends FrameLayout {
    public PlayerController(Context context) {
        super(context);
    }
}
