package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Collects the ad SDK's diagnostic events and hands them out in batches; this build keeps them on
 * the device and writes each flushed batch to the ad log.
 */
public final class PixelReporter {
    public static final PixelReporter instance = new PixelReporter();

    private final ArrayList<PixelEvent> pending = new ArrayList<>();

    public synchronized void add(PixelEvent event) {
        pending.add(event);
    }

    public synchronized void flush() {
        for (PixelEvent event : pending) {
            String domain = event.context != null ? event.context.domain : null;
            AdLog.info("PixelReporter", event.name + " code=" + event.code + " domain=" + domain + " " + event.parameters);
        }
        pending.clear();
    }
}
