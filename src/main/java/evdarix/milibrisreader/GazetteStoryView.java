package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;

/** A gazette story slide playing its video from a start offset, muted unless sound is on. */
public class GazetteStoryView extends FrameLayout {
    // No file creates this view; only the player's state callback reads these.
    public static boolean soundEnabled;

    public GazetteSlide slide;
    public StoryVideoPlayer videoPlayer;
    public View videoView;
    public int startSeconds;
    public boolean awaitingPlayback;
    public boolean videoStarted;
    public boolean loading;

    public GazetteStoryView(Context context) {
        super(context);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
