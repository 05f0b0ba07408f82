package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The stories strip of a recommendation page: a horizontal scroll of story cards, the data it
 * was filled from and the vertical stories dialog opened from a card.
 */
public final class StoriesContainer extends FrameLayout {
    /** Read where a second dialog is refused. */
    public static int STATE;
    /** Read where the tooltip has been shown enough times. */
    public static int SHARED_STATE;

    public Context context;
    public Handler mainHandler;
    public Handler uiHandler;
    public StoriesClassicView storiesUnit;
    public StoriesClassicView classicView;
    public StoriesDataHandler dataHandler;
    public StoriesImageCache imageCache;
    public StoriesScrollView mScrollView;
    public LinearLayout container;
    public ViewGroup carousel;
    public ArrayList stories = new ArrayList();
    public final AtomicBoolean loading = new AtomicBoolean(true);
    public final Visibility visibility = new Visibility();
    public AtomicBoolean didPerformImpression;
    public boolean scrollSuccessful;
    public long lastScrollTime;
    public StoriesDialog dialog;
    public long lastOpenedAt;
    public boolean lockPortrait;

    public StoriesContainer(Context context) {
        super(context);
        this.context = context;
    }

    /** Whether the stories dialog keeps the screen in portrait. */
    public final void setOrientationLock(boolean lockOrientation) {
        this.lockPortrait = lockOrientation;
    }

    /** Whether the carousel has been rendered. */
    public static final class Visibility {
        public boolean shown;
    }
}
