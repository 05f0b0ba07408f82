package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The event queue sends early only the entries older than the configured retention. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRegistry4Test {
    @Test
    public void entriesYoungerThanTheRetentionStayQueued() {
        ComponentRegistry4 cache = new ComponentRegistry4();
        QueueSettings settings = new QueueSettings();
        settings.retention = 60L;
        cache.third = new SettingsHolder();
        ((SettingsHolder) cache.third).settings = settings;
        CacheEntry entry = new CacheEntry();
        entry.event = new CacheEntry.Event();
        entry.event.timestamp = System.currentTimeMillis() - 10_000L;
        LinkedHashMap<String, CacheEntry> queue = new LinkedHashMap<>();
        queue.put("events", entry);
        cache.fourth = queue;
        // An entry sent early shows in the client's log, which the app's start turns off.
        boolean logging = OpeClient.loggingEnabled;
        OpeClient.loggingEnabled = true;
        try {
            cache.evictExpired();
            assertEquals(0, ShadowLog.getLogsForTag("OpeClient").size());
            entry.event.timestamp = System.currentTimeMillis() - 120_000L;
            cache.evictExpired();
            assertEquals(1, ShadowLog.getLogsForTag("OpeClient").size());
        } finally {
            OpeClient.loggingEnabled = logging;
        }
    }
}
