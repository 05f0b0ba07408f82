package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad's tracking events fire their pixels by name, macros and variables filled in, consumable ones only once. */
@RunWith(RobolectricTestRunner.class)
public class SCSTrackingEventManagerTest {
    private final List<String> pixels = new ArrayList<>();

    private static SCSTrackingEvent event(String name, String url, boolean consumable) {
        return new SCSTrackingEvent() {
            public String getEventName() { return name; }
            public String getEventUrl() { return url; }
            public boolean isEventConsumable() { return consumable; }
        };
    }

    private SCSTrackingEventManager manager(SCSTrackingEvent... events) {
        Map<String, String> macros = Collections.singletonMap("NETWORK", "42");
        return new SCSTrackingEventManager(new SCSTrackingEventDefaultFactory(Arrays.asList(events)), macros,
                (url, retryable) -> pixels.add(url));
    }

    @Test
    public void eventsFireTheirPixelsWithMacrosAndVariables() {
        SCSTrackingEventManager manager = manager(
                event("start", "https://t.test/s?n=[NETWORK]&c=[CB]&pos=time", true),
                event("start", "https://u.test/s", false),
                event("click", "https://t.test/c", false));
        Map<String, String> variables = Collections.singletonMap("pos={time}", "1500");

        assertTrue(manager.trackEvent("start", variables, Collections.singletonMap("CB", "7")));
        assertEquals(Arrays.asList("https://t.test/s?n=42&c=7&pos=1500", "https://u.test/s"), pixels);

        pixels.clear();
        assertTrue(manager.trackEvent("start", new HashMap<>()));
        assertEquals("a consumable event fires once", Collections.singletonList("https://u.test/s"), pixels);
        assertEquals(2, manager.getEvents().size());
        assertFalse(manager.trackEvent("pause", new HashMap<>()));
    }

    @Test
    public void variablesWithoutOneBracePairAreIgnored() {
        SCSTrackingEventManager manager = manager(event("progress", "https://t.test/p?pos=time&d=dur", false));
        Map<String, String> variables = new HashMap<>();
        variables.put("pos={time", "1");
        variables.put("d={{dur}}", "2");
        variables.put("{absent}", "3");
        manager.trackEvent("progress", variables);
        assertEquals(Collections.singletonList("https://t.test/p?pos=time&d=dur"), pixels);
    }
}
