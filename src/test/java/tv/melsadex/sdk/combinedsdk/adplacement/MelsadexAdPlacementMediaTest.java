package tv.melsadex.sdk.combinedsdk.adplacement;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.melsadex.sdk.AdRatio;
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaConfig;

/** An in-read media placement: the SDK's answers reach the delegate as placement events, the ad's ratio sets the height. */
@RunWith(RobolectricTestRunner.class)
public class MelsadexAdPlacementMediaTest {

    @Test
    public void answersBecomeEventsAndTheRatioSetsTheHeight() {
        List<String> events = new CopyOnWriteArrayList<>();
        MelsadexAdPlacementMedia placement = new MelsadexAdPlacementMedia(RuntimeEnvironment.getApplication(),
                new MelsadexAdPlacementMediaConfig(7, Uri.parse("http://localhost/article")),
                (p, name, properties) -> events.add(name + (properties == null ? "" : " " + properties)));

        FrameLayout container = placement.loadAd();
        assertEquals(List.of("FAILED {reason=No ad to serve}"), events);

        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        container.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        placement.onAdRatioUpdate(new AdRatio(16, 9));
        assertEquals(180, container.getLayoutParams().height);

        placement.onAdError(5, "timeout");
        placement.onVideoPlay();
        placement.onAdClosed();
        assertEquals(List.of("FAILED {reason=No ad to serve}", "HEIGHT_UPDATED {adRatio=AdRatio(width=16, height=9)}",
                "FAILED {reason=5 timeout}", "PLAY", "DISMISSED"), events);
    }
}
