package com.callara.displaysdk.coresdkdisplay.vast;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video tracking events get their time: quartiles from the creative's length, an offset attribute wins. */
@RunWith(RobolectricTestRunner.class)
public class SCSVastTrackingEventFactoryTest {

    @Test
    public void quartilesFollowTheDurationAndAnExplicitOffsetWins() {
        SCSVastTrackingEvent midpoint = new SCSVastTrackingEvent("midpoint", null, "http://localhost/mid");
        SCSVastTrackingEvent complete = new SCSVastTrackingEvent("complete", "00:00:05.5", "http://localhost/end");
        SCSVastTrackingEvent pause = new SCSVastTrackingEvent("pause", null, "http://localhost/pause");
        SCSVastTrackingEvent progress = new SCSVastTrackingEvent("progress", "25%", "http://localhost/p");

        new SCSVastTrackingEventFactory(List.of(midpoint, complete, pause, progress), 30_000);

        assertEquals(15_000, midpoint.getEventOffset());
        assertEquals(5_500, complete.getEventOffset());
        assertEquals(-1, pause.getEventOffset());
        assertEquals(7_500, progress.getEventOffset());
    }
}
