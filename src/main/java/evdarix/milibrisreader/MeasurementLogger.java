package evdarix.milibrisreader;

import android.util.Log;

/** The measurement library's log, with one channel per level. */
public final class MeasurementLogger {
    private static final String TAG = "Measurement";

    /** One log level; messages are written with their values appended. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void logOne(Object value, String message) {
            log(message + ": " + value);
        }

        public void logTwo(String message, Object first, Object second) {
            log(message + ": " + first + ", " + second);
        }

        public void logThree(String message, Object first, Object second, Object third) {
            log(message + ": " + first + ", " + second + ", " + third);
        }

        private void log(String text) {
            if (Log.isLoggable(TAG, priority)) {
                Log.println(priority, TAG, text);
            }
        }
    }

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel warning = new Channel(Log.WARN);
}
