package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web video of an article body, opened as its preview opens it: the page the article gives is loaded. */
@RunWith(RobolectricTestRunner.class)
public class VideoWebViewActivityTest {

    @Test
    public void loadsTheGivenVideoPage() {
        Activity article = TestHost.start();
        MediaActivityHelper.openVideoWebViewActivity(article, "https://example.com/player/v1.html");
        VideoWebViewActivity screen = Robolectric.buildActivity(VideoWebViewActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/player/v1.html", shadowOf(screen.webView).getLastLoadedUrl());
    }
}
