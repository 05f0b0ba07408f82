package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A viewability pixel fires once the ad has stayed visible enough, long enough; one needing more area never fires. */
@RunWith(RobolectricTestRunner.class)
public class SCSViewabilityTrackingEventManagerTest {
    private final List<String> pixels = new CopyOnWriteArrayList<>();

    private static SCSViewabilityTrackingEvent event(String url, double area, long time) {
        return new SCSViewabilityTrackingEvent() {
            public String getEventName() { return "viewable"; }
            public String getEventUrl() { return url; }
            public boolean isEventConsumable() { return true; }
            public double getEventArea() { return area; }
            public long getEventExpositionTime() { return time; }
        };
    }

    @Test
    public void pixelFiresAfterTheExposureTimeAtTheArea() throws Exception {
        SCSViewabilityTrackingEventManager manager = new SCSViewabilityTrackingEventManager(
                new SCSTrackingEventDefaultFactory(Arrays.<SCSTrackingEvent>asList(
                        event("https://t.test/half", 0.5, 500), event("https://t.test/full", 0.9, 0))),
                Collections.<String, String>emptyMap(), (url, retryable) -> pixels.add(url));
        assertEquals(2, manager.getViewabilityEvents().size());

        manager.startViewabilityTracking();
        try {
            manager.viewabilityUpdated(new SCSViewabilityStatus(true, 0.6, new Rect()));
            long deadline = System.currentTimeMillis() + 10_000;
            while (pixels.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            Thread.sleep(600);
        } finally {
            manager.stopViewabilityTracking();
        }
        assertEquals(Collections.singletonList("https://t.test/half"), pixels);
        assertEquals(1, manager.getViewabilityEvents().size());
        assertEquals("the fired pixel is consumed", 1, manager.getEvents().size());
    }
}
