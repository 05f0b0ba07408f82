package evdarix.milibrisreader;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.evdarix.onereader.feature.base.view.OrWebView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.AdSplashscreenActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;

/**
 * Task posted on a handler by several screens; {@code index} picks the screen and so the work:
 * the podcast player's progress tick, the splash timeout, the solitaire layout, the web view's
 * size query and the seven-letters message reset.
 */
public final class ClearRunnable implements Runnable {
    public final Object owner;
    public final int index;

    public ClearRunnable(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 5:
                ((PodcastPlayerView) owner).tickProgress();
                return;
            case 7:
                // reads the page's inner size once it is laid out
                ((OrWebView) owner).evaluateJavascript("window.innerWidth + 'x' + window.innerHeight",
                        size -> Log.d("OrWebView", "inner size " + size));
                return;
            case 21:
                // the cards are placed once the table view has its size
                ((SolitaireFragment) owner).layoutCards();
                return;
            case 24: {
                // the splash waited long enough: open the sponsored splash it armed, else the main screen
                SplashActivity activity = (SplashActivity) owner;
                if (!activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, activity.adSplashShown ? AdSplashscreenActivity.class : MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    activity.finish();
                }
                return;
            }
            default: {
                // seven letters: the game message is cleared
                View view = ((SevenLettersFragment) owner).getView();
                if (view != null) {
                    view.findViewById(R.id.games_message_layout).setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
