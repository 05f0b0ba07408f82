package evdarix.milibrisreader;

import android.os.Bundle;

/** The logger a monitoring tool attaches to the recommendation widgets; events go by number. */
public interface MonitorEventLogger {
    void logEvent(int eventId, Bundle params, Object extra);
}
