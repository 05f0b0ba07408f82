package tv.melsadex.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner widget: a banner taken off the screen leaves nothing running on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BannerWidgetTest {

    @Test
    public void aDetachedBannerStopsReporting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerWidget widget = new BannerWidget(activity, new BannerWidgetConfig("http://localhost/article", "W1", 0, "KEY",
                null, false, null, null, "W1", null, "direct"), null, null);
        activity.setContentView(widget);
        shadowMainLooper().idleFor(Duration.ofSeconds(6));
        ((ViewGroup) widget.getParent()).removeView(widget);
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowMainLooper().getNextScheduledTaskTime());
    }
}
