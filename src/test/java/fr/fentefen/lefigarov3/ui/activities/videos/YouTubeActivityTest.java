package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hosted-video player as an article's preview opens it: once the player page is ready it loads that video; its end or an error closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeActivityTest {

    private static YouTubeActivity open(String videoId) {
        Activity article = TestHost.start();
        MediaActivityHelper.openYouTubeActivity(article, videoId);
        YouTubeActivity screen = Robolectric.buildActivity(YouTubeActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        // The device reports its network: the player page is set up then.
        ConnectivityManager network = screen.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static WebView page(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = page(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the player page says through its script bridge. */
    private static YouTubePlayerBridge bridge(YouTubeActivity screen) {
        return (YouTubePlayerBridge) shadowOf(page(screen.findViewById(R.id.youtube_view))).getJavascriptInterface("YouTubePlayerBridge");
    }

    @Test
    public void readyPlayerLoadsTheVideo() {
        YouTubeActivity screen = open("yt123");
        WebView page = page(screen.findViewById(R.id.youtube_view));
        bridge(screen).sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf(page).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:loadVideo(") && call.contains("'yt123'"));
    }

    @Test
    public void videoEndOrPlayerErrorClosesTheScreen() {
        YouTubeActivity ended = open("yt123");
        bridge(ended).sendStateChange("ENDED");
        shadowOf(Looper.getMainLooper()).idle();
        YouTubeActivity failed = open("missing");
        bridge(failed).sendError("100");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, ended.isFinishing());
        assertEquals(true, failed.isFinishing());
    }
}
