package evdarix.milibrisreader;

import android.os.Bundle;

/** Where crash reporting sends its own events for analytics. */
public interface CrashlyticsEventLogger {
    void logEvent(Bundle params);
}
