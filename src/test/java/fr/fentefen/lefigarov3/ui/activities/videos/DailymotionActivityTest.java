package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The embedded video player as an article's video preview opens it: the player page of that video loads, auto-playing. */
@RunWith(RobolectricTestRunner.class)
public class DailymotionActivityTest {

    @Test
    public void loadsTheVideoPageWithAutoPlay() {
        Activity article = TestHost.start();
        MediaActivityHelper.openDailymotionActivity(article, "x7abc");
        DailymotionActivity screen = Robolectric.buildActivity(DailymotionActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(screen.webVideoView).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("/embed/video/x7abc?autoplay=1"));
    }
}
