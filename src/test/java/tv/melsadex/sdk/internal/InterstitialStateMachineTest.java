package tv.melsadex.sdk.internal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interstitial's gate: held heights, terminal no-fill, widget settings always forwarded. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialStateMachineTest {

    private final List<String> seen = new ArrayList<>();
    private final InterstitialStateMachine machine = new InterstitialStateMachine(
            (event, data) -> seen.add(event + (data == null ? "" : data.toString())));

    @Test
    public void heightBeforeFillIsHeldAndSentRightAfterTheFill() throws Exception {
        machine.onEvent(InterstitialEvent.HEIGHT_CHANGED, new JSONObject().put("height", 120));
        machine.onEvent(InterstitialEvent.HEIGHT_CHANGED, new JSONObject().put("height", 250));
        assertEquals(0, seen.size());

        machine.onEvent(InterstitialEvent.FILL, null);
        assertEquals(InterstitialStateMachine.State.FILLED, machine.state);
        assertEquals(List.of("FILL", "HEIGHT_CHANGED{\"height\":250}"), seen);
    }

    @Test
    public void noFillIsTerminalButWidgetSettingsStillPass() throws Exception {
        machine.onEvent(InterstitialEvent.NO_FILL, null);
        machine.onEvent(InterstitialEvent.FILL, null);
        machine.onEvent(InterstitialEvent.WIDGET_SETTINGS, new JSONObject().put("fillTimeoutSeconds", 3));
        assertEquals(InterstitialStateMachine.State.NO_FILL, machine.state);
        assertEquals(List.of("NO_FILL", "WIDGET_SETTINGS{\"fillTimeoutSeconds\":3}"), seen);
    }
}
