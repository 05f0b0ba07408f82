package evdarix.milibrisreader;

import android.content.Context;
import android.widget.FrameLayout;

/** One card of the stories carousel. */
public final class StoryCard extends FrameLayout {
    public StoryCard(Context context) {
        super(context);
    }
}
