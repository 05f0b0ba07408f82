package evdarix.milibrisreader;

import com.facebook.internal.instrument.anrreport.ANRHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Facebook SDK's ANR report handler: whether detection has started, and the sending of the
 * ANR reports stored on the device.
 */
public final class AnrHandler {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private AnrHandler() {
    }

    public static void sendStoredReports() {
        ANRHandler.sendANRReports();
    }
}
