package tv.melsadex.sdk.combinedsdk.adplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import fr.fentefen.lefigarov3.testing.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementInterstitialConfig;

/** The interstitial placement's show(): its screen presents the loaded widget and tells the delegate. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialFullScreenActivityTest {

    @After
    public void tearDown() {
        InterstitialFullScreenActivity.placementCallbacks.clear();
    }

    @Test
    public void showPresentsTheWidgetAndReportsIt() {
        Activity host = TestHost.start();
        List<MelsadexAdPlacementEventName> events = new ArrayList<>();
        MelsadexAdPlacementInterstitial placement = new MelsadexAdPlacementInterstitial(host,
                new MelsadexAdPlacementInterstitialConfig("https://example.com/article", "W1", "KEY"), (p, name, props) -> events.add(name));
        placement.loadAd();
        assertTrue(placement.show(host));
        Intent started = shadowOf(host).getNextStartedActivity();

        ActivityController<InterstitialFullScreenActivity> controller = Robolectric.buildActivity(InterstitialFullScreenActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialFullScreenActivity activity = controller.get();
        assertEquals(List.of(MelsadexAdPlacementEventName.WILL_PRESENT, MelsadexAdPlacementEventName.PRESENTED), events);
        assertEquals(1, ((FrameLayout) activity.container).getChildCount());

        controller.destroy();
        assertTrue(InterstitialFullScreenActivity.placementCallbacks.isEmpty());
        assertEquals(List.of(MelsadexAdPlacementEventName.WILL_PRESENT, MelsadexAdPlacementEventName.PRESENTED,
                MelsadexAdPlacementEventName.WILL_DISMISS, MelsadexAdPlacementEventName.DISMISSED), events);
    }

    @Test
    public void unknownPlacementClosesAtOnce() {
        TestHost.start();
        InterstitialFullScreenActivity activity = Robolectric.buildActivity(InterstitialFullScreenActivity.class,
                new Intent().putExtra("intent_interstitial_placement_id", 999)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
